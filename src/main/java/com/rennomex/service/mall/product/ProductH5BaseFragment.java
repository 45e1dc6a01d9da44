/*
 * Before the web fragment's own initData runs, chooses a subclass hook from the runtime type of
 * the "model" argument, letting each subclass prepare the bundle for its kind of product.
 */
package com.rennomex.service.mall.product;

import android.os.Bundle;

import com.rennomex.service.bean.ProductChaJiaDetailModel;
import com.rennomex.service.bean.ProductKuCunDetailModel;
import com.rennomex.service.h5.H5WebFragment;
import com.jd.rx_net_login_lib.net.BaseData;

/**
 * H5基类
 */

public abstract class ProductH5BaseFragment extends H5WebFragment {

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(null != bundle){
            BaseData model = (BaseData) bundle.getSerializable("model");
            // A null model, or one of any other type, matches neither branch and no hook runs; the
            // ChaJia type is tested first.
            if(model instanceof ProductChaJiaDetailModel){
                bindChaJiaData(bundle);
            }else if(model instanceof ProductKuCunDetailModel ){
                bindKuCunData(bundle);
            }
        }
        // Runs after the hooks, so anything they put into the arguments bundle is already there.
        super.initData();
    }

    protected abstract void bindKuCunData(Bundle bundle);

    protected abstract void bindChaJiaData(Bundle bundle);

}
