/*
 * Runs a two-step login. requestVerifyCode checks that the account and password are filled in,
 * asks the server for a verification code, and starts a 60-second countdown shown through the
 * view. login then sends the account, hashed password and code; on success it stores the returned
 * manager info, binds the push client id and closes the activity. Each step checks its inputs
 * first and shows a toast for the first empty field. The countdown timer is the only state kept
 * across calls.
 */
package com.rennomex.service.business;

import android.text.TextUtils;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.UserSession;
import com.rennomex.service.view.MessageContract.MessageView;
import com.rennomex.service.widget.CountDownTimerHelper;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.weltetia.jdpush_new.JDPushManager;

import java.util.HashMap;

import jd.wjlogin_sdk.util.MD5;

public class LoginPresenter2 {

    private BaseActivity activity;
    private CountDownTimerHelper countDownTimer;
    private MessageView view;

    public LoginPresenter2(BaseActivity activity, MessageView view)
    {
        this.activity = activity;
        this.view = view;
    }

    public void requestVerifyCode(String loginId, String pwd)
    {
        // The username check runs before the password check, so when both are empty only the
        // username toast appears.
        if( TextUtils.isEmpty(loginId)) {
            ToastHud.showToast(activity, activity.getString(R.string.need_username));
            return;
        }

        if( TextUtils.isEmpty(pwd)) {
            ToastHud.showToast(activity, activity.getString(R.string.need_password));
            return;
        }

        // The view's onLoginSuccess is called as soon as both fields pass, before the request is
        // sent and whatever its outcome.
        view.onLoginSuccess();

        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null){

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("account", loginId);
            // The password is trimmed and then passed through MD5.encrypt16, so the raw text is
            // never put into the map.
            paramMap.put("password", MD5.encrypt16(pwd.trim()));

            apiService.submitRequest("diqinGw.getVerifyCode",
                    ParamsUtil.buildParams(paramMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<BaseData>(activity,activity,true,true,true) {

                        @Override
                        public void onSuccess(BaseData baseData) {
                            // Only a successful reply starts the countdown of 60000 ms, which
                            // ticks once a second; any other outcome restores the view with
                            // showContent.
                            if (baseData != null && baseData.isSuccess()){
                                startCountDown(60000);
                            }else{
                                view.showContent();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            view.showContent();
                        }
                    });
        }
    }


    public void login(String loginId, String pwd, String verifyCode)
    {
        if( TextUtils.isEmpty(loginId)) {
            ToastHud.showToast(activity, activity.getString(R.string.need_username));
            return;
        }

        if( TextUtils.isEmpty(pwd)) {
            ToastHud.showToast(activity, activity.getString(R.string.need_password));
            return;
        }

        // A verification code is the third required field, checked only after the account and
        // password.
        if( TextUtils.isEmpty(verifyCode)) {
            ToastHud.showToast(activity, activity.getString(R.string.need_verifycode));
            return;
        }

        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService != null){

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("account", loginId);
            // Here the password is hashed first and the hash is then trimmed.
            paramMap.put("password", MD5.encrypt16(pwd).trim());
            paramMap.put("verifyCode", verifyCode);

            apiService.getUserBaseInfo("diqinGw.erpLoginNew",
                    ParamsUtil.buildParams(paramMap).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(activity, true))
                    .compose(activity.bindToLifecycle())
                    .subscribe(new ProgressSubscriber<UserBaseInfoModel>(activity,activity,true,true,true) {

                        @Override
                        public void onSuccess(UserBaseInfoModel model) {
                            // Success is judged by the presence of manager info, not by a success
                            // flag on the reply.
                            if (model != null && model.getDiqinManager() != null){
                                // The info is saved first, and the erp is read from UserSession
                                // afterwards to bind the push client id.
                                UserSession.saveUserBaseInfo(model.getDiqinManager());

                                String erp = UserSession.getErp();
                                if (!TextUtils.isEmpty(erp)){
                                    JDPushManager.bindClientId(activity, 0, erp, null);
                                }

                                // Finishing the activity closes the login screen only on this
                                // path.
                                activity.finish();
                            }else{
                                String erp = UserSession.getErp();
                                if (!TextUtils.isEmpty(erp)){
                                    JDPushManager.unBindClientId(activity, 0, erp, null);
                                    // The null is cast to DiqinManagerBean so that this overload
                                    // of saveUserBaseInfo is the one called, clearing the stored
                                    // info.
                                    UserSession.saveUserBaseInfo((UserBaseInfoModel.DiqinManagerBean)null);
                                }

                                ToastHud.showToast(activity, model.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // On failure, the same unbinding and clearing runs when an erp is
                            // stored; no toast or view callback is made here.
                            String erp = UserSession.getErp();
                            if (erp != null){
                                JDPushManager.unBindClientId(activity, 0, erp, null);
                                UserSession.saveUserBaseInfo((UserBaseInfoModel.DiqinManagerBean)null);
                            }

                        }
                    });
        }
    }

    private void startCountDown(long millisInFuture){
        // Any running timer is cancelled first, so a repeated request never leaves two countdowns
        // updating the same view.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimerHelper(millisInFuture, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59,400 ms left shows as 59 seconds.
                int i = (int)(millisUntilFinished / 1000);
                view.showToast(activity.getString(R.string.verify_code_sec, i));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the view is switched with showEmpty.
                view.showEmpty();
            }
        };

        countDownTimer.start();
    }
}
