/*
 * Shows the signed-in user's personal centre. At startup it requests the user's base info from the
 * gateway and fills the name and role labels. When a parent id came with the launching intent, it
 * also loads that parent's role menus and lists the ones that qualify. The network callbacks write
 * into views and an adapter created in initView, so that method has to have run
 * before initData starts the requests. Logging out goes through a confirm dialog, then
 * through either the login SDK or a gateway call depending on login state. Both paths end in
 * finishLogout, which unbinds push, clears the session and leaves the screen.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DialogUtils;
import com.rennomex.service.R;
import com.rennomex.service.adapter.RoleMenuAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.LoginOutBean;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.business.UserMenuLoader;
import com.rennomex.service.helper.UserSession;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.weltetia.jdpush_new.JDPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

public class PersonalMeActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView roleView;
    private LinearLayout scoreTaskLayout;
    private LinearLayout myScoreLayout;
    private LinearLayout myTaskLayout;
    private TextView myScoreView;
    private TextView taskDoneView;
    private ListView dynamicListView;
    private RoleMenuAdapter adapter;
    /**
     * Login pin captured at the start of logout. finishLogout(true) unbinds push with it, so it
     * must be read before exitLogin runs.
     */
    private String pin;
    private LinearLayout settingLayout;

    /**
     * Parent menu id from the intent. It starts empty, so a plain start() requests no role menu.
     * initData may replace it with null when the extra is missing, and
     * TextUtils.isEmpty treats null as empty too.
     */
    private String parentId = "";

    /**
     * Opens the screen with no extras: the title falls back to 个人中心 and no role menu is requested.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalMeActivity.class));
    }

    /**
     * Opens the screen scoped to a parent menu. The extra keys must match the ones read in
     * initData, and a null or empty title still gets the default.
     */
    public static void startWithParent(Context context, String parentId, String title) {
        Intent intent = new Intent(context, PersonalMeActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarBackground(R.color.app_gray);
        // The right bar button opens the message list. It is wired here in onCreate, apart from
        // the view lookups in initView.
        setNavigationRightButton(R.mipmap.personal_me_msg_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageListActivity.start(PersonalMeActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Returns this screen's layout resource id.
        return R.layout.activity_personal_me;
    }

    @Override
    protected void initView() {
        findViewById(R.id.personalCenterLoginOut).setOnClickListener(this);
        nameView = (TextView) findViewById(R.id.personalMeName);
        roleView = (TextView) findViewById(R.id.personalMeRole);

        scoreTaskLayout = (LinearLayout) findViewById(R.id.ly_score_task);
        myScoreLayout = (LinearLayout) findViewById(R.id.ly_my_score);
        myTaskLayout = (LinearLayout) findViewById(R.id.ly_my_task);
        myScoreView = (TextView) findViewById(R.id.personalMeMyScore);
        taskDoneView = (TextView) findViewById(R.id.personalMeTaskDone);
        myScoreLayout.setOnClickListener(this);
        myTaskLayout.setOnClickListener(this);

        // Both the score and task entries start hidden, so their click cases only fire if these
        // rows are made visible later.
        myScoreLayout.setVisibility(View.GONE);
        myTaskLayout.setVisibility(View.GONE);

        findViewById(R.id.personalMeUserIcon).setOnClickListener(this);

        // 默认个人中心界面显示的动态菜单显示
        dynamicListView = (ListView) findViewById(R.id.personalMeDynamicUi);
        // The adapter starts with no items; showRoleMenu fills it once the role menu request
        // answers.
        adapter = new RoleMenuAdapter(this);
        dynamicListView.setAdapter(adapter);

        settingLayout = (LinearLayout) findViewById(R.id.ly_setting);
        settingLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // 获取登陆后的用户数据，重新显示
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            // A launch with title "A" shows "A"; a missing or empty title shows 个人中心.
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            } else {
                setNavigationTitle("个人中心");
            }
        }

        // The user info request runs on every launch, while the role menu request runs only when
        // parentId is non-empty. The two complete independently.
        loadUserInfo();

        loadRoleMenu();
    }

    private void loadRoleMenu() {
        if (!TextUtils.isEmpty(parentId)) {
            UserMenuLoader loader = new UserMenuLoader(this);
            loader.loadUserRoles(parentId, new UserMenuLoader.UserMenuCallback() {
                @Override
                public void onResult(UserRoleMenuModel model) {
                    // showRoleMenu accepts a null model and treats it as an empty menu.
                    showRoleMenu(model);
                }
            });
        }
    }

    /**
     * Keeps only entries of type 3 or 4, dropping any whose url equals "10055", and shows the list
     * only when something survives. For example, entries (type 3, url "10055"), (type 4, url "a")
     * and (type 1) leave just the type-4 one, so the list becomes visible. A null model or null
     * data gives an empty list and hides it.
     */
    private void showRoleMenu(UserRoleMenuModel model) {
        List<UserRoleMenuModel.DataBean> list = new ArrayList<>();
        if (model != null && model.getData() != null) {
            for (UserRoleMenuModel.DataBean data : model.getData()) {
                if (3 == data.getType() || 4 == data.getType()) {
                    if ("10055".equals(data.getUrl())) {
                        continue;
                    }

                    list.add(data);
                }
            }
        }

        adapter.setData(list);
        // Visibility follows the adapter's count after setData, not the local list size.
        if (adapter.getCount() > 0) {
            dynamicListView.setVisibility(View.VISIBLE);
        } else {
            dynamicListView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前登录用户的基本信息进行展示
     */
    private void loadUserInfo() {
        // Sends the gateway method name with params built from an empty map, so the request
        // carries only what ParamsUtil adds. The subscription is bound to the activity lifecycle.
        ApiService apiService = ApiClient.createService(ApiService.class);
        // If no service instance is created, nothing is requested and the labels keep their layout
        // text.
        if (apiService != null) {
            HashMap<String, String> map = new HashMap<>(1);
            String params = ParamsUtil.buildParams(map).toString();
            apiService.getUserBaseInfo("diqinGw.user.userBaseInfo", params)
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(PersonalMeActivity.this, true))
                    .compose(this.<UserBaseInfoModel>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<UserBaseInfoModel>(PersonalMeActivity.this, PersonalMeActivity.this, false, true, true) {
                        @Override
                        public void onSuccess(UserBaseInfoModel userBaseInfoModel) {
                            showUserInfo(userBaseInfoModel);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // A failed request goes to showUserInfo(null), which changes nothing
                            // on screen.
                            showUserInfo(null);
                        }
                    });
        }
    }

    private void showUserInfo(UserBaseInfoModel model) {
        // Only a response with a manager bean updates anything. That bean is saved to UserSession
        // before the labels are filled. A null model or a missing bean leaves both the session and
        // the labels as they were.
        UserBaseInfoModel.DiqinManagerBean diqinManager = model == null ? null : model.getDiqinManager();
        if (diqinManager != null) {
            UserSession.saveUserBaseInfo(diqinManager);
            nameView.setText(diqinManager.getErpName());
            roleView.setText(diqinManager.getErpMemo());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout asks for confirmation first. Only the positive button calls logout, and each
            // button dismisses the dialog itself.
            case R.id.personalCenterLoginOut:
                DialogUtils.showConfirmDialog(PersonalMeActivity.this, "提示",
                        "确认退出当前账户吗?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                logout();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                break;
            case R.id.ly_my_score:
                ScoreListActivity.start(this);
                break;
            case R.id.ly_my_task:
                TaskActivity.startWithStatus(this, "2");
                break;
            case R.id.ly_setting:
                SettingActivity.start(this);
                break;
            default:
                break;
        }
    }

    // 登出
    private void logout() {
        pin = ClientInfoProvider.getLoginHelper().getPin();
        // 登录状态，退出
        if (ClientInfoProvider.isLoggedIn()) {
            ClientInfoProvider.getLoginHelper().exitLogin(new OnCommonCallback() {
                @Override
                public void onSuccess() {
                    finishLogout(true);
                }

                // On an SDK error or failure nothing happens: UserSession is not cleared and the
                // screen stays open.
                @Override
                public void onError(String message) {

                }

                @Override
                public void onFail(FailResult failResult) {

                }
            });
        } else {
            ApiService apiService = ApiClient.createService(ApiService.class);
            HashMap<String, String> map = new HashMap<>(1);
            String param = ParamsUtil.buildParams(map).toString();

            apiService.logout("diqinGw.erpQuit", param)
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(PersonalMeActivity.this, true, true))
                    .compose(this.<LoginOutBean>bindToLifecycle())
                    .subscribe(new ProgressSubscriber<LoginOutBean>(PersonalMeActivity.this, PersonalMeActivity.this, false, true, true) {
                        @Override
                        public void onSuccess(LoginOutBean s) {
                            finishLogout(false);
                        }

                        // A failed gateway call is ignored, so UserSession is not cleared and the
                        // user stays on this screen.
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
     * Unbinds the push client id with either the saved pin or UserSession.getErp(), then clears
     * the session and goes back. The unbind stays ahead of UserSession.logout so that getErp is
     * read before the session is logged out.
     */
    private void finishLogout(boolean isBindClient) {
        // 退出账号时候，取消注册
        if (isBindClient) {
            JDPushManager.unBindClientId(this, 0, pin, null);
        } else {
            JDPushManager.unBindClientId(this, 0, UserSession.getErp(), null);
        }
        UserSession.logout(this);
        // onBackPressed closes this screen once the session has been logged out.
        onBackPressed();
    }


}
