/*
 * Receives JSON messages from page scripts and turns each one into an in-app screen launch chosen
 * by its function type. The context given at construction is cast to Activity for every launch, so
 * it has to be an activity. An unknown type only shows a toast that includes the raw message.
 */
package com.rennomex.service.h5;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.boredream.bdcodehelper.util.GsonUtils;
import com.boredream.bdcodehelper.util.LogUtils;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.JsToAppBean;
import com.rennomex.service.mall.CartKuCunActivity;
import com.rennomex.service.mall.CartPurchaseActivity;
import com.rennomex.service.mall.ProductDetailActivity;
import com.jd.rx_net_login_lib.ui.ToastHud;

/**
 * js 调用APP功能桥
 */

public class JsFunctionBridge {

    public interface FunctionHandler {

    }

    private FunctionHandler handler;
    private Context context;
    public JsFunctionBridge(Context context) {
        this.context = context;
        handler = null ;
    }

    /**
     * Callable from page script because of the annotation; the message is parsed into a bean whose
     * function type selects the branch below.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        LogUtils.d("AppFunctionModel","Receive SkuId:"+ message);
        JsToAppBean bean = GsonUtils.fromJson(message,JsToAppBean.class);
        //执行跳转
       switch (bean.getFunctionType()){
           // Listing default first does not change matching; it runs only when no case string
           // equals the function type.
           default:
               ToastHud.showToast(context,"暂时不支持该功能"+message);
               break;
           case "1":
               // Types 1 and 5 open the same product detail screen with the sku id and serial
               // code, differing only in the "100" and "200" first argument.
               ProductDetailActivity.startWithSerialCode((Activity) context,"100",Long.valueOf(bean.getData().getSkuId()),bean.getData().getSerialCode());
               break;
           case "2":
               CartPurchaseActivity.start((Activity) context);
               break;
           case "3":
               CartKuCunActivity.start((Activity) context);
               break;
           // Type 4 is accepted but launches nothing and shows no toast.
           case "4":

               break;
           case "5":
               ProductDetailActivity.startWithSerialCode((Activity) context,"200",Long.valueOf(bean.getData().getSkuId()),bean.getData().getSerialCode());
               break;

           case "6":
               // Types 6 and 7 open the base web view page, type 6 with the sku URL and type 7
               // with the H5 URL from the message data.
               AppToH5Bean h5Bean = new AppToH5Bean();
               h5Bean.setUrl(bean.getData().getSkuUrl());
               WebViewActivity.startWebView((Activity) context,h5Bean);

               break;
           case "7":
               AppToH5Bean h5Bean1 = new AppToH5Bean();
               h5Bean1.setUrl(bean.getData().getH5Url());
               WebViewActivity.startWebView((Activity) context,h5Bean1);
               break;
       }
    }


}
