package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.fragment.ShopFragment;

/**
 * 店铺列表: hosts one ShopFragment; the search button opens the shop search.
 */
public class ShopActivity extends BaseActivity {

    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, ShopActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("title"));
        setNavigationRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSearchActivity.start(ShopActivity.this);
            }
        });
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_shop);
        if (restored != null) {
            // A restored fragment gets no visibility hint of its own, so it is given one to load.
            restored.setUserVisibleHint(true);
            return;
        }
        Bundle args = new Bundle();
        args.putString("status", "0");
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        // The fragment loads once it is both visible and created.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_shop, fragment).commit();
    }

    @Override
    protected void initData() {
    }
}
