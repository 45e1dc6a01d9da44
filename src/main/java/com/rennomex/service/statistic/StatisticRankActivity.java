/*
 * Shows a three-tab ranking screen. initView builds the titles and three fragments of different
 * classes, each given one key string, then sets up the pager and the tab strip and selects page 0.
 * No intent extras are read, and onResume does not call into any page fragment.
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
import com.rennomex.service.statistic.fragment.GoodsRankFragment;
import com.rennomex.service.statistic.fragment.GoodsSaleFragment;
import com.rennomex.service.statistic.fragment.RankFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */

public class StatisticRankActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter adapter;
    private List<Fragment> fragments;


    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, StatisticRankActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.white);
        setNavigationTitle("排行榜");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void initView() {

        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("店铺");
        titles.add("品牌");


        // Each tab uses its own fragment class; the key string is the only per-tab argument.
        GoodsRankFragment frg1 = GoodsRankFragment.newInstance("sku_rank");
        GoodsSaleFragment frg2 = GoodsSaleFragment.newInstance("shop_rank");
        RankFragment frg3 = RankFragment.newInstance("brand_rank");

        // Add order must match the titles list so each tab label sits over its fragment.
        fragments = new ArrayList<>();
        fragments.add(frg1);
        fragments.add(frg2);
        fragments.add(frg3);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps every created page alive from any position.
        viewPager.setOffscreenPageLimit(3);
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

        // Forwards the tab strip's page selection to the pager's current item.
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

        // The starting page is fixed at 0, unlike the staff screen, which reads it from an extra.
        viewPager.setCurrentItem(0);

    }


    /**
     * Nothing to do here; the starting page is set at the end of initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Only forwards to super; no page is told to reload here, unlike the other tab screens.
        super.onResume();
    }


}
