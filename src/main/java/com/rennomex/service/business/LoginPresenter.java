/*
 * Drives password login through the WJLoginHelper taken from ClientInfoProvider, then confirms the
 * account with a user-info request before telling the login view it succeeded. Control runs from
 * login through validateInput to JDLoginWithPassword with loginCallback. On helper success,
 * loginCallback fetches user base info, saves it to UserSession, binds push to the login pin and
 * broadcasts success. A missing manager record or a failed request logs the helper back out
 * through logoutCallback, which unbinds push. The captchaInfo field is the shared state: a failure
 * may store a captcha in it, which makes an auth code mandatory on the next login and enables
 * refreshCaptcha.
 */
package com.rennomex.service.business;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.UserSession;
import com.rennomex.service.view.LoginContract;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.weltetia.jdpush_new.JDPushManager;

import java.util.HashMap;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录Presenter实现
 */
public class LoginPresenter {

    private BaseActivity baseView;
    private LoginContract.LoginView view;
    /**
     * Taken once at construction; the callbacks below reach the helper again through
     * ClientInfoProvider rather than through this field.
     */
    private final WJLoginHelper loginHelper;

    /**
     * Holds the pin read just before exitLogin is called, so logoutCallback can unbind push for
     * that account once the exit succeeds.
     */
    private String pin;
    /**
     * Null until a login failure supplies a captcha. While it is set, validateInput requires an
     * auth code and login sends the code inside this object.
     */
    private PicDataInfo captchaInfo;

    public LoginPresenter(BaseActivity baseView, LoginContract.LoginView view) {
        this.baseView = baseView;
        this.view = view;
        this.loginHelper = ClientInfoProvider.getLoginHelper();

    }
    
    /**
     * 执行登录
     * @param username 用户名
     * @param password 密码
     * @param authCode 验证码
     */
    public void login(String username, String password, String authCode) {
        try {
            // Invalid input only shows a toast; loading is never switched on in that case, so
            // there is nothing to switch off.
            if (validateInput(username, password, authCode)) {
                view.showLoading(true);

                // Only the MD5.encrypt32 form of the trimmed password is passed to the helper; the
                // plain text does not leave this method.
                final String passwordMd5 = MD5.encrypt32(password.trim());

                // The typed code is written into the stored captcha object, which is then handed
                // to the helper. With no pending captcha the helper receives null.
                if (captchaInfo != null) {
                    captchaInfo.setAuthCode(authCode.trim());
                }

                loginHelper.JDLoginWithPassword(username.trim(),
                        passwordMd5, captchaInfo, false,
                        loginCallback);
            }
        } catch (Exception e) {
            // An exception from validation, hashing or the helper call clears the loading
            // indicator so the view is not left busy.
            view.showLoading(false);
            e.printStackTrace();
        }
    }
    
    /**
     * 验证输入
     * @param username 用户名
     * @param password 密码
     * @param authCode 验证码
     * @return 是否验证通过
     */
    private boolean validateInput(String username, String password, String authCode) {
        if (TextUtils.isEmpty(username)) {
            ToastHud.showToast(baseView, baseView.getString(R.string.jd_need_username));
            return false;
        }
        
        if (TextUtils.isEmpty(password)) {
            ToastHud.showToast(baseView, baseView.getString(R.string.jd_need_password));
            return false;
        }
        
        // An auth code is required only once a captcha is pending; e.g. before any failed attempt,
        // an empty code passes.
        if (captchaInfo != null && TextUtils.isEmpty(authCode)) {
            ToastHud.showToast(baseView, baseView.getString(R.string.jd_need_verify_code));
            return false;
        }
        
        return true;
    }


    /**
     * Used for the exits started after a rejected user-info step. Every outcome clears loading,
     * and only success unbinds push using the saved pin.
     */
    private OnCommonCallback logoutCallback = new OnCommonCallback() {
        @Override
        public void onSuccess() {
            view.showLoading(false);
            // 退出登录成功，解绑push
            JDPushManager.unBindClientId(baseView, 0, pin, null);
        }

        @Override
        public void onError(String error) {
            view.showLoading(false);
        }

        @Override
        public void onFail(FailResult failResult) {
            view.showLoading(false);
        }

    };

    /**
     * Receives the helper's login result. Helper success is not the end: the view is told only
     * after a user-info record with a manager has been fetched.
     */
    private OnLoginCallback loginCallback = new OnLoginCallback() {
        @Override
        public void onSuccess() {
            //查询用户信息
            ApiService apiService = ApiClient.createService(ApiService.class);
            if (apiService != null) {
                // The user-info call carries no business keys, but the empty map still goes
                // through ParamsUtil.buildParams like the other requests.
                HashMap<String, String> hashMap = new HashMap<>(1);
                apiService.getUserBaseInfo(
                        "diqinGw.user.userBaseInfo",
                        ParamsUtil.buildParams(hashMap).toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(baseView, true))
                        .compose(baseView.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<UserBaseInfoModel>(baseView, baseView, false, true, true) {
                            @Override
                            public void onSuccess(UserBaseInfoModel userBaseInfoModel) {
                                if (userBaseInfoModel != null
                                        && userBaseInfoModel.isSuccess()
                                        && userBaseInfoModel.getDiqinManager() != null) {
                                    // The user is saved and bound to push only when a manager
                                    // record is present; the pin read from the helper becomes the
                                    // push client id.
                                    UserSession.saveUserBaseInfo(userBaseInfoModel.getDiqinManager());
                                    //登陆成功, 用jd账号作为push绑定
                                    ClientInfoProvider.getLoginHelper().getPin();
                                    JDPushManager.bindClientId(baseView, 0, ClientInfoProvider.getLoginHelper().getPin(), null);

                                    view.showLoading(false);
                                    Intent succIntent = new Intent("JD_LOGIN_SUCCESS");
                                    // The intent is sent with a receiver permission, so only
                                    // receivers holding that permission get it; the view callback
                                    // follows.
                                    baseView.sendBroadcast(succIntent, "com.rennomex.service.APP_LOCAL_BROADCAST");
                                    view.onLoginSuccess();
                                }else{
                                    // A response without a manager record logs the helper back out
                                    // if it holds a login, storing the pin first for the push
                                    // unbind, and tells the user the account lacks permission. On
                                    // this path, loading is cleared by logoutCallback.
                                    if (ClientInfoProvider.isLoggedIn()) {
                                        pin = ClientInfoProvider.getLoginHelper().getPin();
                                        ClientInfoProvider.getLoginHelper().exitLogin(logoutCallback);
                                        ToastHud.showToast(baseView,"登陆失败，请确认您的账号拥有权限");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // A failed user-info request also undoes the login, but shows no
                                // toast.
                                if (ClientInfoProvider.isLoggedIn()) {
                                    pin = ClientInfoProvider.getLoginHelper().getPin();
                                    ClientInfoProvider.getLoginHelper().exitLogin(logoutCallback);
                                }
                            }
                        });
            }
        }

        @Override
        public void onError(String error) {
            view.showLoading(false);
            try {
                JSONObject obj = new JSONObject(error);
                // The error text is parsed as JSON, and its errMsg is shown when it is present and
                // not null. Text that is not JSON is only printed, so the user sees no message.
                String errMsg = obj.isNull("errMsg") ? null : obj.getString("errMsg");
                if (errMsg != null) {
                    ToastHud.showToast(baseView, "" + errMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(FailResult failResult, PicDataInfo picData) {
            view.showLoading(false);
            try {
                String errMsg = failResult.getMessage();
                // The captcha from this failure replaces any stored one, so a null picData clears
                // it and the next login needs no auth code.
                captchaInfo = picData;
                if (picData != null) {
                    byte[] b = picData.getsPicData();
                    // An exception while decoding here skips the toast below and is only printed.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    view.showCaptcha(bitmap);
                }
                ToastHud.showToast(baseView, "" + errMsg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(FailResult failResult, JumpResult jumpRst, PicDataInfo picData) {
            view.showLoading(false);
            try {
                String errMsg = failResult.getMessage();
                captchaInfo = picData;
                if (picData != null) {
                    byte[] b = picData.getsPicData();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    view.showCaptcha(bitmap);
                }
                // The fallback toast text is the jump URL followed, when a token exists, by ",
                // jumpToken:" and the token.
                String toastMsg = "url:" + jumpRst.getUrl();
                String paramJumpToken = jumpRst.getToken();
                if (paramJumpToken != null) {
                    toastMsg += ", jumpToken:";
                    toastMsg += paramJumpToken;
                }
                // Reply codes from -128 to -113 inclusive pass the URL, token and message to the
                // view instead of toasting; e.g. -120 opens the jump page, while -112 or -129 only
                // shows the toast.
                if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                    view.openJumpUrl(jumpRst.getUrl(), jumpRst.getToken(), failResult.getMessage());
                } else {
                    ToastHud.showToast(baseView, "" + toastMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    /**
     * 刷新验证码
     */
    public void refreshCaptcha() {
        try {
            // Without a stored captcha there is nothing to refresh, and the call does nothing.
            if (captchaInfo != null) {
                view.showLoading(true);

                captchaInfo.setAuthCode("0");
                loginHelper.refreshImageCode(captchaInfo, new OnRefreshCheckCodeCallback() {
                    @Override
                    public void onSuccess(PicDataInfo strImgInfo) {
                        view.showLoading(false);
                        // The new captcha replaces the old one even when it is null; in that case
                        // no image is pushed to the view.
                        captchaInfo = strImgInfo;
                        if (strImgInfo != null) {
                            byte[] b = strImgInfo.getsPicData();
                            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                            view.showCaptcha(bitmap);
                        }
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        view.showLoading(false);
                        if (failResult != null) {
                            // Reply codes 17 and 18 drop the captcha and clear its image, so the
                            // next login skips the auth-code check. Other codes keep the old
                            // captcha and only show a toast.
                            if (failResult.getReplyCode() == 17 || failResult.getReplyCode() == 18) {
                                captchaInfo = null;
                                view.showCaptcha(null);
                            }
                            ToastHud.showToast(baseView, failResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        view.showLoading(false);
                        ToastHud.showToast(baseView, error);
                    }
                });
            }
        } catch (Exception e) {
            view.showLoading(false);
            e.printStackTrace();
        }
    }

}
