/*
 * Supplies the product property page URL for the H5 base fragment. Each of the two hooks reads the
 * model under "model" and puts an AppToH5Bean under "data" in the same bundle. A missing URL
 * becomes an empty string. A null model or detail leaves "data" unset.
 */
package com.rennomex.service.mall.product;

import android.os.Bundle;
import android.text.TextUtils;

import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.ProductChaJiaDetailModel;
import com.rennomex.service.bean.ProductKuCunDetailModel;

/**
 * 商品 属性 加载h5
 */
public class ProductPropFragment extends ProductH5BaseFragment {

    @Override
    protected void bindKuCunData(Bundle bundle) {
        // The cast assumes the caller chose this hook for a kucun model.
        ProductKuCunDetailModel model = (ProductKuCunDetailModel) bundle.getSerializable("model");
        if (model != null) {
            ProductKuCunDetailModel.DetailBean detailBean = model.getDetail();
            if (detailBean != null) {
                String url = detailBean.getPropUrl();
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(TextUtils.isEmpty(url) ? "" : url);
                bundle.putSerializable("data", bean);
            }
        }
    }

    @Override
    protected void bindChaJiaData(Bundle bundle) {
        // Same flow for the chajia model, with the URL read from the detail message.
        ProductChaJiaDetailModel model = (ProductChaJiaDetailModel) bundle.getSerializable("model");
        if (model != null) {
            ProductChaJiaDetailModel.DetailMsgBean detailBean = model.getDetailMsg();
            if (detailBean != null) {
                String url = detailBean.getPropUrl();
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(TextUtils.isEmpty(url) ? "" : url);
                bundle.putSerializable("data", bean);
            }
        }
    }

}
