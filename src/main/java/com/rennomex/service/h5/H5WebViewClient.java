/*
 * Intercepts navigation in the app's WebView. shouldOverrideUrlLoading passes each URL to
 * handleSpecialUrl, which consumes the "openapp.fengkongfinish" prefix, the passport login page
 * and the dial, copy, weixin: and openmyapp.care schemes. It also starts LoginActivity for a
 * "login" action parameter. A finish URL with a true status and a safe token goes to the login
 * SDK's h5BackToApp and then to a user base info request. A usable profile is saved, push is bound
 * and two login broadcasts are sent; otherwise the SDK session is exited and push is unbound using
 * the shared pin field. Page finish and error events go on to the PageEventListener given to the
 * constructor.
 */
package com.rennomex.service.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.boredream.bdcodehelper.util.ClipboardUtil;
import com.rennomex.service.R;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.UserSession;
import com.jd.rx_net_login_lib.util.DeviceInfo;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.weltetia.jdpush_new.JDPushManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class H5WebViewClient extends WebViewClient {

    /**
     * Host activity; several branches finish it after a login or bind result.
     */
    private Activity activity;
    /**
     * Ties the profile request to the owner's lifecycle.
     */
    private LifecycleProvider lifecycleProvider;
    /**
     * Passed on to the ProgressSubscriber of the profile request.
     */
    private ProgressSubscriber.AttachListener loginCallback;
    private PageEventListener pageListener;

    public H5WebViewClient(Activity activity, LifecycleProvider lifecycleProvider, ProgressSubscriber.AttachListener loginCallback,
                           PageEventListener pageListener) {
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        this.loginCallback = loginCallback;
        this.pageListener = pageListener;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // 判断URL是否需要拦截
        if (TextUtils.isEmpty(url) || handleSpecialUrl(url)) {
            // Empty URLs and every URL that handleSpecialUrl consumes are blocked; all others fall
            // through to the default handling.
            return true;
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (pageListener != null) {
            // The listener is called before super here, but after super for errors below.
            pageListener.onPageFinished(webView, url);
        }
        super.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        if (pageListener != null) {
            pageListener.onReceivedError(webview, i, s, s1);
        }
    }

    /**
     * @return true , 拦截；false，不拦截
     */
    private boolean handleSpecialUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lower-cased only for the fengkongfinish prefix test. The later checks use the decoded
        // redirect and stay case-sensitive.
        String lowerUrl = url.toLowerCase();
        Uri uri = null;
        String action = "";//行为标示，下面根据不同行为判定
        String redirect = url;//跳转地址
        String skuId = "", venderId = "";
        try {
            // Reading a query parameter from a non-hierarchical URI such as "tel:123" throws. In
            // that case action falls back to "" while uri keeps the parsed value.
            uri = Uri.parse(url);
            action = uri.getQueryParameter("action");
            skuId = uri.getQueryParameter("skuId");
            venderId = uri.getQueryParameter("venderId");
        } catch (Exception e) {
            action = "";
        }

        try {
            // Decoding the whole URL lets the later prefix checks see "tel%3A123" as "tel:123". If
            // an escape is bad, redirect stays the raw URL.
            redirect = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }


        //特殊地址处理
        if (!TextUtils.isEmpty(action) && "login".equals(action)) {//登录
            // The "login" action opens LoginActivity and closes this activity without returning.
            // The later scheme checks still run, and unless one matches, false is returned and the
            // WebView goes on with the URL.
            LoginActivity.start(activity);
            activity.finish();
        } else if (lowerUrl.startsWith("openapp.fengkongfinish")) {

            if (uri == null) {
                return true;
            }
            // params holds a nested query string. Wrapping it as "?" + params lets Uri read its
            // fields: "status=true&safe_token=T" yields status "true" and token "T".
            String params = uri.getQueryParameter("params");

            if (TextUtils.isEmpty(params)) {
                String paramsStr = uri.getQuery();
            } else if (params.contains("status") && params.contains("safe_token")) {
                Uri paramsUri = Uri.parse("?" + params);
                String status = paramsUri.getQueryParameter("status");
                String safeToken = paramsUri.getQueryParameter("safe_token");
                String errorMsg = paramsUri.getQueryParameter("error_msg");
                if (status != null && !"".equals(status) && safeToken != null && !"".equals(safeToken)) {
                    // Boolean.valueOf is true only for "true", in any case. Any other status
                    // leaves the URL consumed with nothing further done.
                    if (Boolean.valueOf(status)) {
                        backToApp(safeToken);//返回app
                    }
                }
            }
            // Every fengkongfinish URL is consumed, even one with no params or a false status.
            return true;
        } else if (redirect.startsWith("http://passport.m.jd.com/user/login.action") || redirect.startsWith("https://passport.m.jd.com/user/login.action")) {
            String uuid = "";
            if (redirect.indexOf("returnurl") > 0) {
                // 10 is the length of "returnurl=", so the substring starts right after the equals
                // sign.
                uuid = redirect.substring(redirect.indexOf("returnurl=") + 10);
            }
            try {
                //登录
                String backUrl = URLDecoder.decode(uuid, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The passport login page is never loaded in the WebView.
            return true;
        }
        if (redirect.startsWith("telephone:") || redirect.startsWith("tel:")) {
            // Dials the text after the first colon, so "tel:123" gives "123"; a "telephone:"
            // prefix is split the same way.
            DeviceInfo.dialNumber(activity, redirect.substring(redirect.indexOf(":") + 1));
            return true;
        } else if (redirect.startsWith("copy:")) { // 复制文本
            // Copies the text after the first colon and confirms with a toast.
            copyText(redirect.substring(redirect.indexOf(":") + 1));
            return true;
        } else if (redirect.startsWith("weixin:")) {
            try {
                Intent localIntent = new Intent();
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(redirect));
                // Opens the weixin: URI in whatever app handles it. If that fails to start, a
                // toast asks the user to install the app.
                activity.startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastHud.showToast(activity, "请先安装微信");
            }
            return true;
        } else if (uri != null && uri.getScheme().equals("openmyapp.care")) {//url绑定用户
            String errorCode = null;
            String token = null;
            errorCode = uri.getQueryParameter("status");

            // Only a status of exactly "true" yields a token. A missing token or any other status
            // shows the bind-failure toast.
            if ("true".equals(errorCode)) {
                token = uri.getQueryParameter("token");
            }

            if (!TextUtils.isEmpty(token)) {
                bindAccountSafely(token);
            } else {
                ToastHud.showToast(activity, activity.getString(R.string.accout_bind_fail));
            }
            return true;
        }
        // Anything not matched, including a URL that took the login-action branch, returns false.
        return false;

    }


    /**
     * Exceptions thrown while starting the bind are logged here, so they never reach the WebView
     * callback.
     */
    private void bindAccountSafely(String token) {
        try {
            bindAccount(token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void copyText(String tvPhone) {
        ClipboardUtil.copyToClipboard(activity, tvPhone);
        ToastHud.showToast(activity, activity.getString(R.string.copy_data_success));
    }


    // 绑定账号
    private void bindAccount(String token) {
        // The outcome is reported only by toast; an empty error message shows nothing.
        ClientInfoProvider.getLoginHelper().bindAccountLogin(token, new OnCommonCallback() {
            @Override
            public void onSuccess() {

                ToastHud.showToast(activity, activity.getString(R.string.login_success));
            }

            @Override
            public void onError(String errorCode) {
                if (!TextUtils.isEmpty(errorCode)) {
                    ToastHud.showToast(activity, errorCode);
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                if (failResult != null && !TextUtils.isEmpty(failResult.getMessage())) {
                    ToastHud.showToast(activity, failResult.getMessage());
                }
            }
        });
    }


    private void backToApp(String safeToken) {
        //调用wjlogin sdk提供的h5backToApp方法设置safeToken
        ClientInfoProvider.getLoginHelper().h5BackToApp(safeToken, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                ApiService service = ApiClient.createService(ApiService.class);
                if (service != null) {
                    Map<String, String> map = new HashMap<>(1);// 参数
                    service.getUserBaseInfo("diqinGw.user.userBaseInfo", ParamsUtil.buildParams(map).toString())
                            .compose(new SchedulerTransformer<>())
                            .compose(new ResponseTransformer<>(activity, true))
                            .compose(lifecycleProvider.bindToLifecycle())
                            .subscribe(new ProgressSubscriber<UserBaseInfoModel>(activity, loginCallback, false, true, true) {
                                @Override
                                public void onSuccess(UserBaseInfoModel modelHeader) {
                                    // A null profile, or one without a DiqinManager, leads to an
                                    // exit from the SDK login if one exists. The activity still
                                    // finishes at the end either way.
                                    if (modelHeader == null || null == modelHeader.getDiqinManager()) {
                                        if (ClientInfoProvider.isLoggedIn()) {
                                            //清理webview登录状态
                                            pin = ClientInfoProvider.getLoginHelper().getPin();
                                            ClientInfoProvider.getLoginHelper().exitLogin(logoutCallback);
                                        }
                                    } else {
                                        UserSession.saveUserBaseInfo(modelHeader.getDiqinManager());

                                        JDPushManager.bindClientId(activity, 0, ClientInfoProvider.getLoginHelper().getPin(), null);
                                        //发送h5页面登录成功的广播
                                        Intent loginInWebBroadCast = new Intent("JD_LOGIN_SUCCESS_IN_WEB");

                                        // Both broadcasts reach only receivers that hold the app's
                                        // local broadcast permission.
                                        activity.sendBroadcast(loginInWebBroadCast, "com.rennomex.service.APP_LOCAL_BROADCAST");

                                        Intent loginBroadCast = new Intent("JD_LOGIN_SUCCESS");
                                        activity.sendBroadcast(loginBroadCast, "com.rennomex.service.APP_LOCAL_BROADCAST");
                                    }
                                    // Reached for both outcomes of a successful response;
                                    // onFailure leaves the activity open.
                                    activity.finish();
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    if (ClientInfoProvider.isLoggedIn()) {
                                        //清理webview登录状态
                                        pin = ClientInfoProvider.getLoginHelper().getPin();
                                        ClientInfoProvider.getLoginHelper().exitLogin(logoutCallback);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                // The activity finishes only when the SDK supplies a failure object; a null leaves
                // it open. onError below behaves the same way for a null code.
                if (failResult != null) {
                    ToastHud.showToast(activity, failResult.getMessage() + "");
                    activity.finish();
                }
            }

            @Override
            public void onError(String errorCode) {
                if (errorCode != null) {
                    ToastHud.showToast(activity, errorCode);
                    activity.finish();
                }
            }

        });
    }

    /**
     * Shared by backToApp's callbacks and logoutCallback; holds the pin of the session being
     * logged out.
     */
    private String pin;
    /**
     * Only success has an effect: push is unbound for the saved pin, while errors and failures are
     * ignored.
     */
    private OnCommonCallback logoutCallback = new OnCommonCallback() {
        @Override
        public void onSuccess() {

            //解绑推送
            JDPushManager.unBindClientId(activity, 0, pin, null);
        }

        @Override
        public void onError(String errorCode) {

        }

        @Override
        public void onFail(FailResult failResult) {

        }
    };

    /**
     * Implemented by H5WebFragment; each method is called only when a listener was passed to the
     * constructor.
     */
    public interface PageEventListener {
        void onReceivedError(WebView webView, int i, String s, String s1);

        void onPageFinished(WebView webView, String str);
    }

}
