/*
 * Builds a tabbed screen of web pages from a user menu for sale orders. initData reads the
 * optional parentId and title extras, creates the fragments and titles lists, and calls
 * requestMenu, which loads either the roles under parentId or the menu for a fixed code through
 * UserMenuLoader. loadMenu turns each type 3 or 4 entry into an H5WebFragment with a parallel
 * title. It then shows the no-data tip when there are none, or builds the pager and tab strip in
 * setupTabs. The default title is applied in onCreate rather than initData.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.boredream.bdcodehelper.util.e;
import com.rennomex.service.R;
import com.rennomex.service.adapter.TabPagerAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.business.UserMenuLoader;
import com.rennomex.service.h5.H5WebFragment;
import com.rennomex.service.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderActivity extends BaseActivity {

    private PagerSlidingTabStrip tabsStrip;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;

    private List<Fragment> fragments;
    private List<String> titles;
    private String parentId;

    /**
     * Passes both extras. A non-empty title replaces the default in initData, and an empty
     * parentId makes requestMenu fall back to the fixed code.
     */
    public static void start(Activity context,String parentId,String title){
        Intent intent = new Intent();
        intent.setClass(context,SaleOrderActivity.class);
        intent.putExtra("parentId",parentId);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so onCreate applies the default title and requestMenu uses the fixed menu
     * code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SaleOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after initData() has run in super.onCreate; the default applies only when the intent
        // carries no title.
        String title = getIntent() != null ? getIntent().getStringExtra("title") : null;
        if(TextUtils.isEmpty(title)){
            setNavigationTitle("销售订单");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if(getIntent()!=null){
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                setNavigationTitle(title);
            }
        }

        // Both lists must exist before requestMenu, since its callback appends to them.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        requestMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestMenu(){
        // TextUtils.isEmpty covers both a null extra and an empty string, so either one selects
        // the loadMenuByCode branch.
        if(!TextUtils.isEmpty(parentId))
            UserMenuLoader.of(this)
                    .loadUserRoles(parentId, new UserMenuLoader.UserMenuCallback() {
                        @Override
                        public void onResult(UserRoleMenuModel model) {
                            loadMenu(model);
                        }
                    });
        else {
            UserMenuLoader.of(this)
                    .loadMenuByCode("1012", new UserMenuLoader.UserMenuCallback() {
                        @Override
                        public void onResult(UserRoleMenuModel model) {
                            loadMenu(model);
                        }
                    });
        }
    }

    /**
     * Only types 3 and 4 become tabs. For example, entries of types 4, 2 and 3 give two tabs,
     * labelled with the first and third names in that order. A null model or data list adds
     * nothing and leads to the no-data tip when the lists are empty.
     */
    private void loadMenu(UserRoleMenuModel model){
        if(model!=null && model.getData() != null){
            for(UserRoleMenuModel.DataBean menu:model.getData()){
                if(3==menu.getType() || 4 == menu.getType()){
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setUrl(menu.getUrl());
                    bean.setTitle(menu.getName());

                    // The menu URL and name reach the fragment through its arguments under the key
                    // "data".
                    Bundle b = new Bundle();
                    b.putSerializable("data",bean);
                    H5WebFragment webFragment = new H5WebFragment();
                    webFragment.setArguments(b);
                    fragments.add(webFragment);
                    titles.add(menu.getName());
                }
            }
        }

        if(fragments.size()==0){
            showNoDataTips("");
        }else{
            setupTabs();
        }
    }

    private void setupTabs(){
        // The adapter gets the same list instances that loadMenu filled, and loadMenu calls this
        // method only when at least one fragment exists.
        adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        adapter.setTitles(titles);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);

        tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabsview);
        tabsStrip.setShouldExpand(true);
        tabsStrip.setDividerColor(Color.TRANSPARENT);
        tabsStrip.setUnderlineColor(Color.TRANSPARENT);
        tabsStrip.setIndicatorHeight(e.a(this,2.0F));
        tabsStrip.setIndicatorColorResource(R.color.text_red);
        tabsStrip.setLineSizeByText(true);
        tabsStrip.setTextColorResource(R.color.text_black);
        tabsStrip.setSelectTabTextColorResource(R.color.text_red);
        tabsStrip.setTextSize(e.a(14.0F, this));
        tabsStrip.setSelectTabTextSize(e.a(14.0F, this));

        // Binding the strip to the pager links tab clicks and page swipes. The listener then moves
        // the pager to any selected index.
        tabsStrip.setViewPager(viewPager);
        tabsStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                viewPager.setCurrentItem(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // A single tab hides the strip so only its page shows. The zero case never gets here
        // because loadMenu handles it with the no-data tip.
        if(fragments.size() == 1){
            tabsStrip.setVisibility(View.GONE);
        }else if(fragments.size() > 1){
            tabsStrip.setVisibility(View.VISIBLE);
        }
    }

}
