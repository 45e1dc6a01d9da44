/*
 * Home screen that shows the signed-in user's role menu in a three-column grid. Each onResume
 * checks the stored user info: when there is none, it resets menuLoaded and starts the login
 * screen. Otherwise it asks UserMenuLoader for the menu once and refills the list the adapter was
 * built on. initData only reads versionBean from the launching intent.
 */
package com.rennomex.service.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jd.rx_net_login_lib.app.NetApplication;
import com.rennomex.service.R;
import com.rennomex.service.adapter.MenuAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.UpdateVersionBean;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.business.UserMenuLoader;
import com.rennomex.service.helper.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The home menu: hands over to the login when nobody is signed in, otherwise shows the user's menu
 * as a grid.
 */
public class MainActivity extends BaseActivity {
    private RecyclerView menuView;
    /**
     * MenuAdapter holds this same list, so it is refilled in place rather than replaced, and the
     * adapter sees each change.
     */
    private final List<UserRoleMenuModel.DataBean> menus = new ArrayList<>();
    private UpdateVersionBean versionBean;
    /**
     * It is reset when no user is found, so a later sign-in loads the menu again. It is set before
     * the request starts, so a resume during loading sends no second request.
     */
    private boolean menuLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.app_name);
        setDoubleBackToExit(true);
        menuView = (RecyclerView) findViewById(R.id.rv_menu);
        menuView.setLayoutManager(new GridLayoutManager(this, 3));
        menuView.setAdapter(new MenuAdapter(this, menus));
    }

    @Override
    protected void initData() {
        versionBean = (UpdateVersionBean) getIntent().getSerializableExtra("versionBean");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.loadUserBaseInfo() == null) {
            menuLoaded = false;
            NetApplication.getInstance().startLoginActivity();
        } else if (!menuLoaded) {
            menuLoaded = true;
            UserMenuLoader.of(this).loadUserRoles("0", new UserMenuLoader.UserMenuCallback() {
                @Override
                public void onResult(UserRoleMenuModel model) {
                    // The list is cleared first, so a null model or null data leaves the grid
                    // empty instead of showing the old menu.
                    menus.clear();
                    if (model != null && model.getData() != null) {
                        menus.addAll(model.getData());
                    }
                    menuView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }
}
