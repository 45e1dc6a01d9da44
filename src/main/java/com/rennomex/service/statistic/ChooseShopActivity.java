/*
 * Screen that puts the shop list fragment, in its "choose_shop" mode, into this activity's
 * fragment container once data setup runs.
 */
package com.rennomex.service.statistic;

import android.app.Activity;
import android.content.Intent;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.fragment.ShopListFragment;

/**
 * 选择店铺: hosts the shop list; a tapped shop opens its statistics.
 */
public class ChooseShopActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseShopActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择店铺");
        setNavigationBarBackground(R.color.white);
    }

    @Override
    protected void initData() {
        // The fragment goes into R.id.fragment_container, so the layout from getLayoutId must
        // contain that id; commitAllowingStateLoss lets the replace go through even after the
        // activity state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ShopListFragment.newInstance("choose_shop", ""))
                .commitAllowingStateLoss();
    }
}
