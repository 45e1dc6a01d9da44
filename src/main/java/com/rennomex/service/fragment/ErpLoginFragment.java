/*
 * Login screen for an ERP account, with username, password and phone verify code inputs.
 * onTextChanged enables the login button only when all three trimmed fields are non-empty. The
 * verify button checks username and password, then posts the account and an MD5.encrypt16 digest
 * of the password to the gateway method "diqinGw.getVerifyCode". On success, a countdown is shown
 * on the button. countDownTimer is the only state shared between calls: startCountDown replaces
 * any running timer, and onDestroyView cancels it.
 */
package com.rennomex.service.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.widget.CountDownTimerHelper;
import com.rennomex.service.widget.LoginEditTextNew;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;

import java.util.HashMap;

import jd.wjlogin_sdk.util.MD5;

import org.json.JSONObject;

/**
 * Des: erp账号登录
 */
public class ErpLoginFragment extends BaseFragment implements View.OnClickListener, LoginEditTextNew.LoginNewTextListener {
    private LoginEditTextNew usernameInput;
    private LoginEditTextNew passwordInput;
    private LoginEditTextNew phoneVerifyInput;

    private Button verifyButton;
    private Button loginButton;
    /**
     * At most one live timer. It is replaced in startCountDown and cancelled in onDestroyView.
     */
    private CountDownTimerHelper countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_erp_login;
    }

    @Override
    protected void initView() {
        usernameInput = rootView.findViewById(R.id.login_erp_username);
        passwordInput = rootView.findViewById(R.id.login_erp_psw);
        phoneVerifyInput = rootView.findViewById(R.id.login_erp_phone_verify_et);
        phoneVerifyInput.setIconCleanVisible(false);
        verifyButton = rootView.findViewById(R.id.login_erp_verify_btn);
        loginButton = rootView.findViewById(R.id.login_erp_login_btn);

        verifyButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        usernameInput.setTextListener(this);
        passwordInput.setTextListener(this);
        phoneVerifyInput.setTextListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that ClickUtils reports as too fast, so one quick double tap cannot send
        // two code requests.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login_erp_verify_btn:
                //获取验证码
                requestVerifyCode(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                break;
            case R.id.login_erp_login_btn:
                KeyboardUtils.hideSoftInput(host, phoneVerifyInput);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged() {
        // Fields are trimmed first, so text made only of spaces counts as empty and the button
        // stays disabled.
        boolean enable = usernameInput.getText().toString().trim().length() > 0 && passwordInput.getText().toString().trim().length() > 0;
        if (enable && phoneVerifyInput.getText().toString().trim().length() > 0) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public void requestVerifyCode(String username, String password) {
        // Username is checked before password, so only the first missing field is reported.
        if (TextUtils.isEmpty(username)) {
            ToastHud.showToast(host, host.getString(R.string.need_username));
            return;
        } else if (TextUtils.isEmpty(password)) {
            ToastHud.showToast(host, host.getString(R.string.need_password));
            return;
        }
        // Disabled before the request so repeated taps cannot start more requests. It is enabled
        // again by onFailure, by an unsuccessful result, or by the countdown's onFinish.
        verifyButton.setEnabled(false);
        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("account", username);
            // The password goes out as an MD5.encrypt16 digest, never as plain text.
            params.put("password", MD5.encrypt16(password.trim()));
            JSONObject jsonObject = ParamsUtil.buildParams(params);
            // The call is transformed by SchedulerTransformer and then ResponseTransformer, and
            // bound to the host's lifecycle through bindToLifecycle, so the subscription ends
            // together with the host.
            apiService.submitRequest("diqinGw.getVerifyCode", jsonObject.toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(host.bindToLifecycle())
                .subscribe(new ProgressSubscriber<BaseData>(host, host, true, true, true) {
                    @Override
                    public void onSuccess(BaseData result) {
                        // Only a non-null successful result starts the countdown. Otherwise the
                        // button gets back its original "get verify code" label.
                        if (result != null && result.isSuccess()) {
                            startCountDown(60 * 1000);
                        } else {
                            verifyButton.setEnabled(true);
                            verifyButton.setText(getString(R.string.login_get_verify_code));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        verifyButton.setEnabled(true);
                        verifyButton.setText(getString(R.string.login_get_verify_code));
                    }
                });
        }
    }

    /**
     * Any running timer is cancelled first, so two timers never write to verifyButton at once. The
     * caller passes 60 * 1000 = 60000, with a tick interval of 1000.
     */
    private void startCountDown(long seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimerHelper(seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder. Example: 59400 ms left shows 59.
                int sec = (int) (millisUntilFinished / 1000);
                verifyButton.setText(host.getString(R.string.verify_code_sec, sec));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button offers a "re-get" label instead of the first
                // label.
                verifyButton.setEnabled(true);
                verifyButton.setText(getString(R.string.re_get_verify_code));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view is torn down, so no later tick writes to a button
        // that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
