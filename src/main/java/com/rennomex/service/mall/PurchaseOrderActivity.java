/*
 * Builds a tabbed screen of web pages from a user menu. initData reads the optional parentId and
 * title extras, creates the fragments and titles lists, and calls requestMenu, which asks
 * UserMenuLoader for either the roles under parentId or the menu for a fixed code. The callback
 * feeds loadMenu, which turns each type 3 or 4 entry into an H5WebFragment and a matching title.
 * It then either shows the empty-state tip or hands both lists to setupTabs. The two lists stay
 * parallel, so index i of titles labels fragment i.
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

public class PurchaseOrderActivity extends BaseActivity {

    private PagerSlidingTabStrip tabsStrip;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;

    private List<Fragment> fragments;
    private List<String> titles;
    private String parentId;

    /**
     * Passes both extras. A null or empty title leaves the default navigation title in place, and
     * an empty parentId falls back to the fixed menu code in requestMenu.
     */
    public static void start(Activity context,String parentId,String title){
        Intent intent = new Intent();
        intent.setClass(context,PurchaseOrderActivity.class);
        intent.putExtra("parentId",parentId);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so getStringExtra returns null for both and the screen keeps the default
     * title and uses the fixed menu code.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity,PurchaseOrderActivity.class);
        activity.startActivity(intent);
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
        // Set first so that a title from the intent can override it.
        setNavigationTitle("采购订单");
        if(getIntent()!=null){
            parentId = getIntent().getStringExtra("parentId");
            String title = getIntent().getStringExtra("title");
            if(!TextUtils.isEmpty(title)){
                setNavigationTitle(title);
            }
        }

        // Both lists must exist before requestMenu, because its callback appends to them in
        // loadMenu.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        requestMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestMenu(){
        // TextUtils.isEmpty treats null and "" alike, so start(Activity) and a call with an empty
        // parentId both take the loadMenuByCode branch.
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
                .loadMenuByCode("1011", new UserMenuLoader.UserMenuCallback() {
                    @Override
                    public void onResult(UserRoleMenuModel model) {
                        loadMenu(model);
                    }
                });
        }
    }

    /**
     * Entries of any type other than 3 or 4 are skipped. For example, a model whose entries have
     * types 1, 3 and 4 yields two fragments and two titles, in menu order. A null model or null
     * data list adds nothing, so the no-data tip shows if the lists are still empty. Entries are
     * appended, so each callback adds to whatever the lists already hold.
     */
    private void loadMenu(UserRoleMenuModel model){
        if(model!=null && model.getData() != null){
            for(UserRoleMenuModel.DataBean menu:model.getData()){
                if(3==menu.getType() || 4 == menu.getType()){
                    AppToH5Bean bean = new AppToH5Bean();
                    bean.setUrl(menu.getUrl());
                    bean.setTitle(menu.getName());

                    // Each fragment receives the menu URL and name through its arguments under the
                    // key "data".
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
        // The adapter takes the fragment and title lists built in loadMenu, which calls this
        // method only once at least one fragment exists.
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

        // The strip is bound to the pager before the listener is set, and selecting a page moves
        // the pager to that index.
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

        // With exactly one tab the strip is hidden and only the page shows. Zero tabs never reach
        // this point because loadMenu shows the no-data tip instead.
        if(fragments.size() == 1){
            tabsStrip.setVisibility(View.GONE);
        }else if(fragments.size() > 1){
            tabsStrip.setVisibility(View.VISIBLE);
        }
    }

}
