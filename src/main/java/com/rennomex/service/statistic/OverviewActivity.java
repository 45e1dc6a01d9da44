/*
 * Shows a tabbed statistics screen whose tabs and fragments depend on the integer page type in the
 * start intent. Type 1 gets three tabs, type 2 gets two, and any other value gets none.
 * readPageType sets the title and tab titles before the base class builds the view. initView then
 * wires the pager, the tab strip and the time bar. The time bar and currentFragment are shared: a
 * chosen time is stored in selectedTime and sent to whichever fragment the strip last selected,
 * and switching tabs writes the stored time back into the bar.
 */
package com.rennomex.service.statistic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.fragment.GoodsDataFragment;
import com.rennomex.service.statistic.fragment.OrderOverviewFragment;
import com.rennomex.service.statistic.fragment.StatisticFragment;
import com.rennomex.service.statistic.fragment.UnitPriceFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;
import com.rennomex.service.widget.SelectTimeBar;

import java.util.ArrayList;
import java.util.List;

public class OverviewActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private StatisticFragment currentFragment;
    private SelectTimeBar timeBar;

    private String title;
    private int pageType;
    /**
     * Starts at "-1". It changes when the user picks a time in the bar or when setSelectedTime is
     * called, and it is written back to the bar on every tab switch.
     */
    private String selectedTime = "-1";

    /**
     * The "pageType" extra key must match the key that readPageType reads.
     */
    public static void start(Context context, int pageType) {
        Intent starter = new Intent(context, OverviewActivity.class);
        starter.putExtra("pageType", pageType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because the base class builds the view and calls
        // initView from there, which already needs title and tabTitles set.
        readPageType();
        super.onCreate(savedInstanceState);
    }

    private void readPageType() {
        // A missing extra yields -1, which falls to the default branch and leaves title null and
        // tabTitles empty.
        pageType = getIntent().getIntExtra("pageType", -1);
        tabTitles = new ArrayList<>();
        switch (pageType) {
            case 1:
                title = "数据概览";
                tabTitles.add("订单量");
                tabTitles.add("订单金额");
                tabTitles.add("客单价");
                break;
            case 2:
                title = "商品数据";
                tabTitles.add("销售");
                tabTitles.add("采购");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overview;
    }

    @Override
    protected void initView() {
        setNavigationTitle(title);
        setNavigationBarBackground(R.color.white);
        viewPager = (ViewPager) findViewById(R.id.overview_vp);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.overview_strip);
        fragments = new ArrayList<>();
        initPages();
        initTimeBar();
    }

    @Override
    protected void initData() {
    }

    private void initPages() {
        switch (pageType) {
            case 1:
                // The adapter pairs fragments and titles by index, so the order of pages here must
                // match the title order in readPageType. The same fragment class is used twice,
                // told apart only by the "0" or "1" argument.
                fragments.add(OrderOverviewFragment.newInstance("0", pageType));
                fragments.add(OrderOverviewFragment.newInstance("1", pageType));
                fragments.add(UnitPriceFragment.newInstance("0"));
                break;
            case 2:
                fragments.add(GoodsDataFragment.newInstance("0", pageType));
                fragments.add(GoodsDataFragment.newInstance("1", pageType));
                break;
            default:
                break;
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(tabTitles);
        // With at most three pages, a limit of 3 keeps every page alive, so a page keeps its state
        // when swiped away.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The first page is current at start. This cast and the one in onPageSelected require
        // every page to be a StatisticFragment.
        currentFragment = (StatisticFragment) fragments.get(0);

        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(DeviceUtil.dp2px(OverviewActivity.this, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(DeviceUtil.sp2px(14.0F, this));
        tabStrip.setSelectTabTextSize(DeviceUtil.sp2px(14.0F, this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener is on the tab strip, so the pager is moved explicitly to keep it in
                // step with the strip's selection.
                viewPager.setCurrentItem(position);
                currentFragment = (StatisticFragment) fragments.get(position);
                // Index 2 exists only for page type 1, where it is the third page, so unit-price
                // mode is switched on only there.
                if (position == 2) {
                    timeBar.setUnitPriceMode(true);
                } else {
                    timeBar.setUnitPriceMode(false);
                }
                // Only the bar is updated here. The newly selected fragment receives a period only
                // when the user picks one while it is current.
                timeBar.setStatus(selectedTime);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTimeBar() {
        timeBar = (SelectTimeBar) findViewById(R.id.overview_select_time_bar);
        // Page type 2 hides the bar and registers no listener, so selectedTime stays "-1" there
        // unless setSelectedTime is called.
        if (pageType == 2) {
            timeBar.setVisibility(View.GONE);
        } else {
            timeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String type) {
                    selectedTime = type;
                    // The period reaches only the fragment current at this moment; the other pages
                    // keep their own period.
                    currentFragment.setPeriod(type);
                }
            });
        }
    }

    /**
     * Returns the last time picked in the bar or passed to setSelectedTime, or "-1" if neither has
     * happened.
     */
    public String getSelectedTime() {
        return selectedTime;
    }

    /**
     * Updates the bar as well as the field; timeBar must already exist, so this is valid only
     * after initView.
     */
    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
        timeBar.setStatus(selectedTime);
    }
}
