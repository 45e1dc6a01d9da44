/*
 * Ranking screen with two tabs over a ViewPager. initView creates one ScoreSortFragment for each
 * type. It hands the fragments and their titles to a TabPagerAdapter, sets that adapter on the
 * pager, and then binds the tab strip to the pager. initData does nothing.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.fragment.ScoreSortFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 积分排行榜: person (type 1) and shop (type 2) rankings, one ScoreSortFragment per tab.
 */
public class ScoreSortActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ScoreSortActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        setNavigationTitle("排行榜");
        // The order of this list sets the tab order: index 0 holds type 1 and index 1 holds type
        // 2.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ScoreSortFragment.newInstance(1));
        fragments.add(ScoreSortFragment.newInstance(2));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        // Titles are matched to fragments by index, so the two lists must stay the same length and
        // in the same order.
        pagerAdapter.setTitles(Arrays.asList("个人排行", "门店排行"));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabsView = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
