/*
 * Shows details for one shop in three tabs. initView reads shopId and shopName from the intent,
 * uses the name as the title, and passes the shop id to every page fragment: an overview fragment
 * with three comma-joined keys, and two SalePurchaseFragment instances told apart by "0" and "1".
 * onResume asks the fragment on the current page to load, so the fragments must be built after
 * shopId is read.
 */
package com.rennomex.service.statistic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.boredream.bdcodehelper.util.e;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.fragment.SalePurchaseFragment;
import com.rennomex.service.statistic.fragment.ShopPageFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 *店铺详情
 */

public class StatisticShopActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter adapter;


    private List<Fragment> fragments;

    /**
     * Starts as an empty string, but initView overwrites it whenever an intent exists, so the
     * empty value only survives when getIntent() returns null.
     */
    private String shopId="";


    /**
     * Both extras are read in initView; a missing shopId leaves shopId null, and
     * null is passed to every fragment.
     */
    public static void start(Activity activity, String shopId, String shopName) {
        Intent intent = new Intent();
        intent.setClass(activity, StatisticShopActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            shopId = getIntent().getStringExtra("shopId");
            setNavigationTitle(getIntent().getStringExtra("shopName"));
        }

        List<String> titles = new ArrayList<>();
        titles.add("首页");
        titles.add("销售");
        titles.add("采购");

        // Built after shopId is read, so each fragment gets the intent value; building them
        // earlier would pass the initial empty string.
        ShopPageFragment frg1 = ShopPageFragment.newInstance("shop_index_overview,shop_index_month,shop_index_trend",shopId);
        SalePurchaseFragment frg2 = SalePurchaseFragment.newInstance(shopId,"0");
        SalePurchaseFragment frg3 = SalePurchaseFragment.newInstance(shopId,"1");

        // Add order must match the titles list so each tab label sits over its fragment.
        fragments = new ArrayList<>();
        fragments.add(frg1);
        fragments.add(frg2);
        fragments.add(frg3);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // ViewPager raises limits below 1 to its default of 1, so one neighbouring page is still
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        // Page 0 is chosen before the tab strip is attached to the pager.
        viewPager.setCurrentItem(0);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(e.a(this, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(e.a(14.0F, this));
        tabStrip.setSelectTabTextSize(e.a(14.0F, this));
        tabStrip.setViewPager(viewPager);

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initData() {

    }




    /**
     * Each resume reloads only the page now shown, so other pages are not refreshed here; the cast
     * needs each entry in fragments to be a BaseFragment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((BaseFragment) fragments.get(viewPager.getCurrentItem())).loadData();
    }
}
