/*
 * Settings screen that shows the activity_setting layout and sets its title. start launches it
 * from any activity, and initData loads nothing.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;

/**
 * 设置: the page the Me screen's settings entry opens.
 */
public class SettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setNavigationTitle("设置");
    }

    @Override
    protected void initData() {
    }
}
