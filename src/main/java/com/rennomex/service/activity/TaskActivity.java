/*
 * Hosts the task list as two TaskFragment tabs, unfinished with status "1" and finished with
 * status "2", in a ViewPager driven by a tab strip. The fragments list and the titles list share
 * the same order, so index 0 is unfinished and index 1 is finished. The "status" extra picks the
 * starting tab, and onResume reloads whichever tab is showing. An OK result with request code 1
 * switches to the finished tab. The search button opens TaskSearchActivity.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.fragment.TaskFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class TaskActivity extends BaseActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    /**
     * A status of "2" opens on the finished tab. Any other value, or none, opens the first tab.
     */
    public static void startWithStatus(Activity context, String status) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    // UI
    private PagerSlidingTabStrip tabsView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("我的任务");
        setGrayStatusBar();
        setNavigationBarBackground(R.color.app_gray);
        setNavigationRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskSearchActivity.start(TaskActivity.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initView() {
        List<String> mDataList = new ArrayList<>();
        mDataList.add("未完成");
        mDataList.add("已完成");

        // Each fragment receives its status in its arguments bundle under "status".
        Bundle doLater = new Bundle();
        doLater.putString("status", "1");
        TaskFragment toDo = new TaskFragment();
        toDo.setArguments(doLater);

        Bundle hadDone = new Bundle();
        hadDone.putString("status", "2");
        TaskFragment done = new TaskFragment();
        done.setArguments(hadDone);

        fragments = new ArrayList<>();
        fragments.add(toDo);
        fragments.add(done);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        pagerAdapter.setTitles(mDataList);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabsView = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setLineSizeByText(true);
        tabsView.setTextColorResource(R.color.text_black);
        tabsView.setSelectTabTextColorResource(R.color.text_red);
        tabsView.setTextSize(DeviceUtil.spToPx(14.0F, this));
        tabsView.setSelectTabTextSize(DeviceUtil.spToPx(14.0F, this));

        tabsView.setViewPager(viewPager);
        tabsView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Keeps the pager on the page the strip reports as selected.
                viewPager.setCurrentItem(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void initData() {
        // The count check keeps index 1 from being chosen when only one page exists.
        if ("2".equals(getIntent().getStringExtra("status")) && pagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        {
            // onResume also runs on first display and on each return from another screen, so the
            // visible tab reloads every time. The cast requires every entry in fragments to be a
            // BaseFragment.
            BaseFragment fragment = (BaseFragment) fragments.get(viewPager.getCurrentItem());
            fragment.loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // An OK result with request code 1 shows the finished tab, and any other OK result
            // shows the first tab. A non-OK result leaves the tab unchanged.
            if (requestCode == 1 && pagerAdapter.getCount() > 1) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
