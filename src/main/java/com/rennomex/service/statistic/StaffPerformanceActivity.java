/*
 * Shows a three-tab staff performance screen. initView builds the tab titles and three page
 * fragments, hands both to a TabPagerAdapter, and links a ViewPager to a PagerSlidingTabStrip.
 * initData picks the starting page from the "status" intent extra, and onResume asks the fragment
 * on the current page to load its data. The fragments list is read in onResume by the pager's
 * current index, so its order must match the pages.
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
import com.rennomex.service.statistic.fragment.StaffOrderFragment;
import com.rennomex.service.statistic.fragment.StaffPerformanceFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class StaffPerformanceActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabPagerAdapter adapter;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Same list, in the same order, as the one given to the adapter, so a pager position indexes
     * straight into it.
     */
    private List<Fragment> fragments;

    /**
     * Launches this screen with no extras, so the "status" check in initData always
     * falls to page 0 when started from here.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, StaffPerformanceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationBarBackground(R.color.white);
        setNavigationTitle("店员业绩");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void initView() {


        List<String> titles = new ArrayList<>();
        titles.add("订单量");
        titles.add("订单金额");
        titles.add("客单价");

        // Both order tabs reuse StaffOrderFragment; only the string argument differs, "0" for the
        // first tab and "1" for the second.
        StaffOrderFragment frg1 = StaffOrderFragment.newInstance("0");
        StaffOrderFragment frg2 = StaffOrderFragment.newInstance("1");
        // The third tab gets one comma-joined string holding two keys rather than a single value.
        StaffPerformanceFragment frg3 = StaffPerformanceFragment.newInstance("employ_detail_samt_kpi,employ_detail_samt_rank");


        // Add order must match the titles list: position 0 pairs with the first title, and so on.
        fragments = new ArrayList<>();
        fragments.add(frg1);
        fragments.add(frg2);
        fragments.add(frg3);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 covers both neighbours from any position, so a created
        // page is not torn down while swiping.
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
        // Reads adapter and viewPager, so initView must have run first. Example: status "2" with 3
        // pages goes to page 1; status "1", or no extra (null fails equals), goes to page 0.
        if("2".equals(getIntent().getStringExtra("status")) && adapter.getCount()>1){
            viewPager.setCurrentItem(1);
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Only the visible page reloads on each resume, including the first after creation; the cast
     * needs each entry in fragments to be a BaseFragment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((BaseFragment) fragments.get(viewPager.getCurrentItem())).loadData();
    }
}
