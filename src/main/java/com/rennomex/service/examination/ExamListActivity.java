/*
 * Shows a two-tab pager of exam lists, one ExamListFragment per tab carrying a "status" argument
 * of "0" or "1", and picks the starting tab from the "status" extra set by start or
 * startWithStatus. initView builds the fragments, the adapter and the tab strip, and initData
 * selects the starting page. onResume asks the fragment on the current page to reload, so the list
 * refreshes whenever the screen comes back to the front.
 */
package com.rennomex.service.examination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.examination.choice.ExamListFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表
 */
public class ExamListActivity extends BaseActivity {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private TabPagerAdapter adapter;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Opens the list exactly as passing status "0" would, on the first tab.
     */
    public static void start(Activity activity) {
        startWithStatus(activity,"0");
    }

    /**
     * The status is stored as an extra that initData reads to choose the starting tab.
     */
    public static void startWithStatus(Activity activity, String status) {
        Intent intent = new Intent(activity, ExamListActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("考试");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initView() {
        //初始化Tabs
        List<String> types = new ArrayList<>();
        types.add("正在考试");
        types.add("已完成考试");

        // Each fragment gets its own Bundle; putting "1" into a shared Bundle would also change
        // the first fragment's arguments.
        Bundle bundle = new Bundle();
        bundle.putString("status", "0");
        ExamListFragment f1 = new ExamListFragment();
        f1.setArguments(bundle);

        bundle = new Bundle();
        bundle.putString("status", "1");
        ExamListFragment f2 = new ExamListFragment();
        f2.setArguments(bundle);
        // Both the titles in types and the fragments here are listed with status "0" first, so tab
        // 0 holds the status "0" list.
        fragments = new ArrayList<>();
        fragments.add(f1);
        fragments.add(f2);

        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(types);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        tabStrip = findViewById(R.id.tabsview);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(0);
        tabStrip.setUnderlineColor(0);
        tabStrip.setIndicatorHeight(DeviceUtil.dpToPx(this,2));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize((int) DeviceUtil.spToPx(14, this));
        tabStrip.setSelectTabTextSize((int) DeviceUtil.spToPx(14, this));
        tabStrip.setViewPager(viewPager);
        // A selected page is mirrored back into the pager; the scroll callbacks are left empty.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //点击tab事件
                ExamListActivity.this.viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initData() {
        // "0" selects page 0; any other value, including a missing extra, selects page 1.
        String selectedType = getIntent().getStringExtra("status");
        if ("0".equals(selectedType)) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新当前Fragment数据
        BaseFragment baseFragment = (BaseFragment) fragments.get(viewPager.getCurrentItem());
        // Only the fragment on the visible page reloads, and the cast relies on every entry in
        // fragments being a BaseFragment.
        baseFragment.loadData();
    }
}
