/*
 * Converts the product model stored in the fragment arguments into an AppToH5Bean that holds the
 * product's web page URL, and saves it back into the same bundle under "data". There is one hook
 * for each model type, and the base class calls the matching hook before running its own setup.
 */
package com.rennomex.service.mall.product;

import android.os.Bundle;
import android.text.TextUtils;

import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.ProductChaJiaDetailModel;
import com.rennomex.service.bean.ProductKuCunDetailModel;

/**
 * 商品详情H5界面
 */

public class ProductDetailH5Fragment extends ProductH5BaseFragment {

    @Override
    protected void bindKuCunData(Bundle bundle) {
        ProductKuCunDetailModel model = (ProductKuCunDetailModel) bundle.getSerializable("model");
        // If the model or its detail is null, nothing is stored under "data".
        if(null != model){
            ProductKuCunDetailModel.DetailBean detail = model.getDetail();
            if(null != detail){
                String widsUrl = detail.getWidsUrl();
                AppToH5Bean bean = new AppToH5Bean();
                // A null or empty URL is stored as an empty string, so the bean never carries
                // null.
                bean.setUrl(TextUtils.isEmpty(widsUrl)?"":widsUrl);
                bundle.putSerializable("data",bean);
            }
        }
    }

    @Override
    protected void bindChaJiaData(Bundle bundle) {
        // The base class calls this only after checking that "model" is a
        // ProductChaJiaDetailModel, so this cast matches the stored type.
        ProductChaJiaDetailModel model = (ProductChaJiaDetailModel) bundle.getSerializable("model");
        if(null != model){
            ProductChaJiaDetailModel.DetailMsgBean detail = model.getDetailMsg();
            if(null != detail){
                String widsUrl = detail.getWidsUrl();
                AppToH5Bean bean = new AppToH5Bean();
                // Same conversion as for the stock model, but the URL comes from the detail
                // message object.
                bean.setUrl(TextUtils.isEmpty(widsUrl)?"":widsUrl);
                bundle.putSerializable("data",bean);
            }
        }
    }

}
