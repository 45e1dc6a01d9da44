/*
 * Menu list screen for statistical reports. initData sets the title from the intent, or a fixed
 * fallback, and chooses the menu source. A parentId extra loads menus through
 * UserMenuLoader.loadUserRoles for that id, while no parentId loads the menu with code "1004".
 * Both paths end in showMenus, which keeps only entries of type 3 or 4 and switches between the
 * list and a no-data tip.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ReportMenuAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.business.UserMenuLoader;

import java.util.ArrayList;
import java.util.List;

public class StatisticalReportActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private ReportMenuAdapter menuAdapter;
    /**
     * Starts empty but is overwritten by getStringExtra, which returns null when start() was used
     * without extras. Both empty and null select the code-based lookup in loadMenus.
     */
    private String parentId = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, StatisticalReportActivity.class);
        context.startActivity(intent);
    }


    public static void startWithParent(Context context, String title, String parentId) {
        Intent intent = new Intent(context, StatisticalReportActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("parentId", parentId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical_report;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.personalMeDynamicUi);
        menuAdapter = new ReportMenuAdapter(this);
        listView.setAdapter(menuAdapter);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                setNavigationTitle(title);
            } else {
                setNavigationTitle("日常数据");
            }
        }
        loadMenus();
    }

    private void loadMenus() {
        // start() leaves parentId unset, so that screen uses the fixed code "1004".
        // startWithParent passes an id and uses loadUserRoles instead.
        if (!TextUtils.isEmpty(parentId)) {
            UserMenuLoader userMenuLoader = new UserMenuLoader(this);
            userMenuLoader.loadUserRoles(parentId, new UserMenuLoader.UserMenuCallback() {
                @Override
                public void onResult(UserRoleMenuModel userRoleMenu) {
                    showMenus(userRoleMenu);
                }
            });
        } else {
            UserMenuLoader userMenuLoader = new UserMenuLoader(this);
            userMenuLoader.loadMenuByCode("1004", new UserMenuLoader.UserMenuCallback() {
                @Override
                public void onResult(UserRoleMenuModel userRoleMenu) {
                    showMenus(userRoleMenu);
                }
            });
        }
    }

    private void showMenus(UserRoleMenuModel userRoleMenu) {
        List<UserRoleMenuModel.DataBean> menus = new ArrayList<>();
        if (userRoleMenu != null && userRoleMenu.getData() != null) {
            for (UserRoleMenuModel.DataBean dataBean : userRoleMenu.getData()) {
                // Only types 3 and 4 are listed; for example, a reply with entries of types 1, 3
                // and 4 shows two rows. A null model or null data yields an empty list.
                if (3 == dataBean.getType() || 4 == dataBean.getType()) {
                    menus.add(dataBean);
                }
            }
        }
        menuAdapter.setData(menus);
        // The count is read back from the adapter after setData, so the empty state follows
        // whatever the adapter now holds.
        if (menuAdapter.getCount() < 1) {
            showNoDataTips("");
            listView.setVisibility(View.GONE);
        } else {
            showContentView();
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
