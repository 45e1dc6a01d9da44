package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.mall.product.NewProductListFragment;

/**
 * Purchase goods (home menu "1009"): the new-product list under the menu's name.
 */
public class PurGoodsListActivity extends BaseActivity {

    public static void start(Activity activity, String id, String name) {
        Intent intent = new Intent(activity, PurGoodsListActivity.class);
        intent.putExtra("title", name);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        NewProductListFragment fragment = new NewProductListFragment();
        // Visible from the start, so the fragment's lazy loadData fills the cart badge.
        fragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
