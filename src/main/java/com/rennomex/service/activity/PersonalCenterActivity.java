/*
 * A profile screen that shows the manager's email, erp, name, phone and avatar, and offers
 * sign-out. initData requests the manager detail, and both success and failure call showManager.
 * showManager fills the views from the manager field, which is loaded from
 * UserSession.loadUserBaseInfo() on its first call. Sign-out runs only after a confirmation
 * dialog. It uses the login helper's exitLogin when logged in, or the erp quit endpoint otherwise.
 * Either success leads to onLogoutComplete, which unbinds push, clears the session and leaves the
 * screen.
 */
package com.rennomex.service.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.f;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.LoginOutBean;
import com.rennomex.service.bean.ManagerBean;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.UserSession;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.weltetia.jdpush_new.JDPushManager;

import java.util.HashMap;
import java.util.Map;

import image.ImageLoader;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView, erpView, emailView, phoneView;
    /**
     * Filled from UserSession on first display and reused afterwards; if the session holds nothing
     * it stays null, and the next showManager call tries again.
     */
    private UserBaseInfoModel.DiqinManagerBean manager;
    /**
     * Captured when sign-out starts, so onLogoutComplete can unbind push for this pin after
     * exitLogin succeeds.
     */
    private String pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideShadow(true);
        hideNavigationBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        avatarView = (ImageView) findViewById(R.id.personalCenterUserIcon);
        nameView = (TextView) findViewById(R.id.personalCenterUserName);
        erpView = (TextView) findViewById(R.id.personalCenterUserERP);
        emailView = (TextView) findViewById(R.id.personalCenterUserEmail);
        phoneView = (TextView) findViewById(R.id.personalCenterUserPhone);
        findViewById(R.id.personalCenterLoginOut).setOnClickListener(this);
        findViewById(R.id.personalCenterBtnBack).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadManagerDetail();
    }

    /**
     * 获取用户详情信息
     */
    private void loadManagerDetail() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // No parameters are added; the request is built from an empty map.
        Map<String, String> params = new HashMap<>(1);
        apiService.getManager("diqinGw.getDiqinManagerDetail",
                ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, false, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ManagerBean>(this, this, true,
                        false, true) {
                    @Override
                    public void onSuccess(ManagerBean managerBean) {
                        showManager(managerBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failure still fills the views, because showManager does not depend on
                        // the reply.
                        showManager((ManagerBean) null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * The managerBean argument is not read; the views are filled from the cached manager field.
     */
    private void showManager(ManagerBean managerBean) {
        if (manager == null) {
            manager = UserSession.loadUserBaseInfo();
        }
        // With no session info the views keep whatever the layout shows.
        if (manager != null) {
            setTextOrDefault(emailView, manager.getErpEmail());
            setTextOrDefault(erpView, manager.getErp());
            setTextOrDefault(nameView, manager.getErpName());
            setTextOrDefault(phoneView, manager.getErpMobile());
            ImageLoader.load(this, manager.getErpImage(), avatarView,
                    R.mipmap.personal_header, R.mipmap.personal_header);
        }
    }

    private void setTextOrDefault(TextView textView, String content) {
        // Shows "暂无" for both null and empty values.
        textView.setText(TextUtils.isEmpty(content) ? "暂无" : content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personalCenterBtnBack:
                onBackPressed();
                break;
            case R.id.personalCenterLoginOut:
                // The first listener dismisses the dialog and signs out; the second only dismisses
                // it.
                f.a(this, "提示", "确认退出当前账户吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Runs signOut only after the user confirms
                        // the dialog.
                        signOut();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * 退出当前账户：已登录京东账号时退出京东登录，否则调用erp退出接口
     */
    private void signOut() {
        this.pin = ClientInfoProvider.getLoginHelper().getPin();
        // The branch decides which logout runs, and so which id onLogoutComplete unbinds.
        if (ClientInfoProvider.isLoggedIn()) {
            ClientInfoProvider.getLoginHelper().exitLogin(new OnCommonCallback() {
                @Override
                public void onSuccess() {
                    // Only success continues; onError and onFail leave the user on this screen
                    // with the session unchanged.
                    onLogoutComplete(true);
                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onFail(FailResult failResult) {

                }
            });
        } else {
            ApiService apiService = ApiClient.createService(ApiService.class);
            Map<String, String> params = new HashMap<>(1);
            // The erp path: only a successful reply continues, and a failure leaves the session in
            // place.
            apiService.logout("diqinGw.erpQuit", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this, true, true))
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginOutBean>(this, this, false,
                            true, true) {
                        @Override
                        public void onSuccess(LoginOutBean loginOutBean) {
                            onLogoutComplete(false);
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * 解绑推送并清除本地用户信息
     */
    private void onLogoutComplete(boolean isJd) {
        // True selects the pin captured in signOut; false reads the erp from UserSession before
        // UserSession.logout runs on the next lines.
        if (isJd) {
            JDPushManager.unBindClientId(this, 0, this.pin, null);
        } else {
            JDPushManager.unBindClientId(this, 0, UserSession.getErp(), null);
        }
        UserSession.logout(this);
        // Leaves the screen only after the session has been cleared.
        onBackPressed();
    }
}
