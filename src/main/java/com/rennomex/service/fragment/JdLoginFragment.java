/*
 * Account and password login through the WJLoginHelper that ClientInfoProvider gives in initData.
 * login checks the input, hashes the password with MD5.encrypt32, adds any picture-code answer,
 * and calls JDLoginWithPassword with loginCallback. When the SDK login succeeds, the user base
 * info is fetched. The fragment broadcasts "JD_LOGIN_SUCCESS" and finishes LoginActivity only if
 * that info has manager or people data. Otherwise it logs out through exitCallback, which unbinds
 * the push client id for the pin saved before logout. A failed login can bring a picture code: it
 * is stored in picData and shown, and from then on the code is required by validation and by the
 * login button's enable rule.
 */
package com.rennomex.service.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.boredream.bdcodehelper.util.DialogUtils;
import com.rennomex.service.R;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.DiqinUserInfoBean;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.widget.LoginEditTextNew;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.LoadingDialog;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.weltetia.jdpush_new.JDPushManager;

import java.util.HashMap;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 账号密码登录
 */
public class JdLoginFragment extends BaseFragment implements View.OnClickListener, LoginEditTextNew.LoginNewTextListener {
    private LoginEditTextNew usernameInput;
    private LoginEditTextNew passwordInput;
    private LoginEditTextNew verifyCodeInput;

    private RelativeLayout verifyCodeLayout;
    private ImageView verifyCodeImage;
    private Button loginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jd_login;
    }

    @Override
    protected void initView() {
        usernameInput = rootView.findViewById(R.id.login_jd_username);
        passwordInput = rootView.findViewById(R.id.login_jd_password);
        verifyCodeLayout = rootView.findViewById(R.id.rl_img_verify_code);
        verifyCodeInput = rootView.findViewById(R.id.login_jd_verify_input);
        verifyCodeInput.setIconCleanVisible(false);
        verifyCodeImage = rootView.findViewById(R.id.login_jd_verifyCode_iv);
        loginButton = rootView.findViewById(R.id.login_jd_login_btn);

        usernameInput.setTextListener(this);
        passwordInput.setTextListener(this);
        verifyCodeInput.setTextListener(this);

        loginButton.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before any login: loginHelper is used by login and is null until this line
        // runs.
        loginHelper = ClientInfoProvider.getLoginHelper();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login_jd_verifyCode_iv:
                break;
            case R.id.login_jd_login_btn:
                // The keyboard is hidden before login starts, so the loading dialog is not
                // covered.
                KeyboardUtils.hideSoftInput(host, usernameInput);
                login(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(), verifyCodeInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged() {
        boolean enable = usernameInput.getText().toString().trim().length() > 0 && passwordInput.getText().toString().trim().length() > 0;
        // While the picture-code layout is visible, the code field must also be non-empty.
        // Otherwise username and password are enough.
        if (enable && verifyCodeLayout.getVisibility() == View.VISIBLE) {
            if (verifyCodeInput.getText().toString().trim().length() > 0) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            loginButton.setEnabled(enable);
        }
    }

    public void login(String username, String password, String verifyCode) {
        try {
            if (validateInput(username, password, verifyCode)) {
                showLoading(true);
                // Hashing happens only after validation, on the trimmed password.
                password = MD5.encrypt32(password.trim());
                // picData is non-null only after a failure callback stored a picture code. The
                // typed answer is attached to it before it is passed to the SDK.
                if (picData != null) {
                    picData.setAuthCode(verifyCode.trim());
                }
                loginHelper.JDLoginWithPassword(username.trim(), password, picData, false, loginCallback);
            }
        } catch (Exception e) {
            // Any exception thrown while starting the login hides loading, so the login button is
            // enabled again.
            showLoading(false);
            e.printStackTrace();
        }
    }

    private boolean validateInput(String username, String password, String verifyCode) {
        boolean result = true;
        if (TextUtils.isEmpty(username)) {
            ToastHud.showToast(host, host.getString(R.string.jd_need_username));
            result = false;
        } else if (TextUtils.isEmpty(password)) {
            ToastHud.showToast(host, host.getString(R.string.jd_need_password));
            result = false;
        } else if (picData != null && TextUtils.isEmpty(verifyCode)) {
            ToastHud.showToast(host, host.getString(R.string.jd_need_verify_code));
            result = false;
        }

        return result;
    }

    /**
     * A null bitmap, for example when decodeByteArray cannot decode the bytes, hides the
     * picture-code row.
     */
    public void showVerifyCode(android.graphics.Bitmap bitmap) {
        if (bitmap != null) {
            verifyCodeLayout.setVisibility(View.VISIBLE);
            verifyCodeImage.setImageBitmap(bitmap);
        } else {
            verifyCodeLayout.setVisibility(View.GONE);
        }
    }

    public void showLoading(boolean isShow) {
        if (isShow) {
            // The login button and the code image stay disabled while a request is in flight, so
            // no second login starts. The destroyed flag keeps the dialog from being shown or
            // dismissed after onDestroy.
            loginButton.setEnabled(false);
            verifyCodeImage.setEnabled(false);
            if (loadingDialog == null) {
                // Created lazily on first use and then reused.
                loadingDialog = new LoadingDialog(host, R.style.Custom_Progress);
            }
            if (!loadingDialog.isShowing() && !destroyed) {
                loadingDialog.show();
            }
        } else {
            loginButton.setEnabled(true);
            verifyCodeImage.setEnabled(true);
            if (loadingDialog != null && loadingDialog.isShowing() && !destroyed) {
                loadingDialog.dismiss();
            }
        }
    }

    public void showJumpDialog(final String url, final String jumpToken, String message) {

        DialogUtils.showDialog(host, "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirming opens a web view only when the SDK gave a non-empty url. The other
                // button just dismisses the dialog.
                if (!TextUtils.isEmpty(url)) {
                    AppToH5Bean rootBean = new AppToH5Bean();
                    rootBean.setTitle(getString(R.string.mms_verify));
                    rootBean.setUrl(buildVerifyUrl(url, jumpToken));
                    WebViewActivity.startWebView(host, rootBean);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private String buildVerifyUrl(String url, String token) {
        return String.format("%1$s?appid=%2$s&token=%3$s&returnurl=openApp.fengkongfinish://communication",
                url, ClientInfoProvider.buildClientInfo().getDwAppID(), token);
    }

    /**
     * Receives the SDK's login outcome: success, an error string, or a failure with an optional
     * picture code and an optional jump result.
     */
    private OnLoginCallback loginCallback = new OnLoginCallback() {
        @Override
        public void onSuccess() {
            ApiService apiService = ApiClient.createService(ApiService.class);
            if (apiService != null) {
                // The user info request carries no parameters of its own. ParamsUtil.buildParams
                // wraps an empty map.
                HashMap<String, String> params = new HashMap<>(1);
                JSONObject jsonObject = ParamsUtil.buildParams(params);
                apiService.getDiqinUserInfo("diqinGw.user.userBaseInfo", jsonObject.toString())
                        .compose(new SchedulerTransformer<>())
                        .compose(new ResponseTransformer<>(host, true))
                        .compose(host.bindToLifecycle())
                        .subscribe(new ProgressSubscriber<DiqinUserInfoBean>(host, host, false, true, true) {
                            @Override
                            public void onSuccess(DiqinUserInfoBean result) {
                                // The login is refused when the result is null or unsuccessful, or
                                // when it has neither manager nor people data. Instead of entering
                                // the app, the session is logged out, and loading stays shown
                                // until exitCallback hides it.
                                if (result == null || !result.isSuccess() ||
                                        (result.getDiqinManager() == null && result.getDiQinPeople() == null)) {
                                    if (ClientInfoProvider.isLoggedIn()) {
                                        // The pin is read before exitLogin, so exitCallback can
                                        // still unbind push for this user after the session has
                                        // ended.
                                        pin = ClientInfoProvider.getLoginHelper().getPin();
                                        ClientInfoProvider.getLoginHelper().exitLogin(exitCallback);
                                    }
                                    return;
                                }
                                JDPushManager.bindClientId(host, 0, ClientInfoProvider.getLoginHelper().getPin(), null);
                                showLoading(false);
                                Intent intent = new Intent("JD_LOGIN_SUCCESS");
                                // The broadcast is sent with the receiver permission
                                // "com.rennomex.service.APP_LOCAL_BROADCAST", so only receivers
                                // that hold it get the success signal.
                                host.sendBroadcast(intent, "com.rennomex.service.APP_LOCAL_BROADCAST");
                                ((LoginActivity) getActivity()).finish();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                // A failed user info request takes the same logout path as a
                                // refused result.
                                if (ClientInfoProvider.isLoggedIn()) {
                                    pin = ClientInfoProvider.getLoginHelper().getPin();
                                    ClientInfoProvider.getLoginHelper().exitLogin(exitCallback);
                                }
                            }
                        });
            }
        }

        @Override
        public void onError(String errMsg) {
            showLoading(false);
            // errMsg is parsed as JSON, and its "errMsg" field is shown when present and not null.
            // A non-JSON string only logs the JSONException.
            try {
                String errMsg2 = null;
                JSONObject json = new JSONObject(errMsg);
                if (!json.isNull("errMsg")) {
                    errMsg2 = json.getString("errMsg");
                }
                if (errMsg2 != null) {
                    ToastHud.showToast(host, "" + errMsg2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(FailResult failResult, PicDataInfo picData) {
            showLoading(false);
            try {
                String message = failResult.getMessage();
                // Overwritten on every failure, so a failure with no picture code sets picData to
                // null, and validation then stops requiring a code.
                JdLoginFragment.this.picData = picData;
                if (picData != null) {
                    byte[] data = picData.getsPicData();
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    showVerifyCode(bm);
                }
                ToastHud.showToast(host, "" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picData) {
            showLoading(false);
            try {
                JdLoginFragment.this.picData = picData;
                if (picData != null) {
                    byte[] data = picData.getsPicData();
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                    showVerifyCode(bm);
                }
                // Example: url U and token T give "url:U, jumpToken:T". The token part is left out
                // when the token is null.
                String message = "url:" + jumpResult.getUrl();
                String token = jumpResult.getToken();
                if (token != null) {
                    message += ", jumpToken:";
                    message += token;
                }
                int code = failResult.getReplyCode();
                // Reply codes from -128 to -113, both included, open the jump dialog with the
                // SDK's message. Example: -120 shows the dialog, while -112 only shows the url and
                // token text as a toast.
                if (code >= -128 && code <= -113) { // 等跳返回特殊处理
                    showJumpDialog(jumpResult.getUrl(), jumpResult.getToken(), failResult.getMessage());
                } else {
                    ToastHud.showToast(host, "" + message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Runs after exitLogin. Each outcome hides loading, and only a successful logout unbinds push
     * for the saved pin.
     */
    private OnCommonCallback exitCallback = new OnCommonCallback() {
        @Override
        public void onSuccess() {
            showLoading(false);
            JDPushManager.unBindClientId(host, 0, pin, null);
        }

        @Override
        public void onError(String errMsg) {
            showLoading(false);

        }

        @Override
        public void onFail(FailResult failResult) {
            showLoading(false);
        }
    };

    private LoadingDialog loadingDialog;
    /**
     * Set in onDestroy. showLoading checks it so the dialog is never touched after that.
     */
    private boolean destroyed = false;
    private WJLoginHelper loginHelper;
    /**
     * Pending picture code from the last failed login, or null when none is pending.
     */
    private PicDataInfo picData;
    /**
     * Pin saved just before exitLogin, for use by exitCallback.
     */
    private String pin;

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so that a late callback's showLoading no longer touches the
        // dialog. A dialog still showing is then dismissed so its window does not outlive the
        // fragment.
        destroyed = true;
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
