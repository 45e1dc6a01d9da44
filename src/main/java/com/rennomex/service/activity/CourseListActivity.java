/*
 * Shows the user's courses in two swipeable tabs, in study and finished, each a CourseListFragment
 * whose arguments carry a studyStatus of 0 or 1. initView builds the fragments and titles in
 * matching order, puts them in a TabPagerAdapter on the ViewPager, and links a styled
 * PagerSlidingTabStrip to that pager. The strip forwards each selected page back to the pager.
 * initData and onResume add nothing of their own.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.boredream.bdcodehelper.util.e;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.fragment.CourseListFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationTitle("课程");
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initView() {
        // Titles are matched to fragments by index, so the order here must match the order in
        // which fragments are added below.
        List<String> titles = new ArrayList<>();
        titles.add("学习中");
        titles.add("已完成");

        CourseListFragment fragment1 = new CourseListFragment();
        Bundle args1 = new Bundle();
        // The first tab passes studyStatus 0 and the second passes 1, matching the titles 学习中 and
        // 已完成.
        args1.putInt("studyStatus",0);
        fragment1.setArguments(args1);

        CourseListFragment fragment2 = new CourseListFragment();
        Bundle args2 = new Bundle();
        args2.putInt("studyStatus",1);
        fragment2.setArguments(args2);
        fragments.add(fragment1);
        fragments.add(fragment2);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);
        pagerAdapter.setTitles(titles);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // ViewPager raises any limit below 1 to 1, so this still keeps the neighbouring page
        // alive.
        viewPager.setOffscreenPageLimit(0);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        // The indicator height and both text sizes are computed by e.a from fixed values of 2 and
        // 14.
        tabStrip.setIndicatorHeight(e.a(this,2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(e.a(14.0F,this));
        tabStrip.setSelectTabTextSize(e.a(14.0F,this));
        tabStrip.setViewPager(viewPager);
        // Because the strip takes the page-change listener, the pager's own callbacks arrive here,
        // and onPageSelected sets the selected page on the pager again.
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
     * No extras are needed; every tab builds its own arguments in initView.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,CourseListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
