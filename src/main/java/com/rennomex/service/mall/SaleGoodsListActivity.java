/*
 * Shows a goods screen with two fixed tabs, scan and search, whose fragments are swapped inside
 * one container, plus an order button that opens SaleOrderActivity. initView wires the back
 * button, the hidden order button and the tab view, whose tab changes call switchTab. initData
 * then builds the two fragments, shows the first tab and requests the menu. loadMenu reveals the
 * order button only when the menu holds a matching entry, and passes the whole model to the search
 * fragment. initData uses tabsView found in initView, so initView must run first.
 */
package com.rennomex.service.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.e;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.business.UserMenuLoader;
import com.rennomex.service.mall.product.ScanCodeFragment;
import com.rennomex.service.mall.product.SearchGoodsFragment;
import com.rennomex.service.widget.SlidingTabView;
import com.gyf.barlibrary.f;

import java.util.ArrayList;
import java.util.List;

public class SaleGoodsListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView orderButton;
    private SlidingTabView tabsView;

    private ScanCodeFragment scanFragment;
    private SearchGoodsFragment searchFragment;
    private List<Fragment> fragments;
    private String parentId;

    public static void start(Activity activity) {
        // Passes an empty parentId, which requestMenu treats like a missing one, so the menu for
        // the fixed code is loaded.
        start(activity,"");
    }

    public static void start(Activity activity,String parentId){
        Intent intent = new Intent(activity, SaleGoodsListActivity.class);
        intent.putExtra("parentId",parentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.imv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderButton = findViewById(R.id.tv_order);
        // Stays hidden until loadMenu finds an entry that allows it.
        orderButton.setVisibility(View.GONE);
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaleOrderActivity.start(SaleGoodsListActivity.this);
            }
        });

        tabsView = findViewById(R.id.tabsview);
        tabsView.setShouldExpand(true);
        tabsView.setLineSizeByText(true);
        tabsView.setTextSize(e.a(18.0F,this));
        tabsView.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int oldindex, int currentindex) {
                switchTab(oldindex,currentindex);
            }
        });
    }

    @Override
    protected void initData() {
        if(null!=getIntent()){
            parentId = getIntent().getStringExtra("parentId");
        }

        // List order must match the titles below: index 0 is scan and index 1 is search, because
        // switchTab and onResume look fragments up by tab index.
        scanFragment = new ScanCodeFragment();
        searchFragment = SearchGoodsFragment.newInstance("");

        fragments = new ArrayList<>();
        fragments.add(scanFragment);
        fragments.add(searchFragment);

        List<String> titles = new ArrayList<>();
        titles.add("扫码");
        titles.add("搜索");
        tabsView.setTabs(titles,0);
        // Equal indices make switchTab replace the container's content with the scan fragment,
        // which puts the first tab on screen.
        switchTab(0,0);

        requestMenu();
    }

    @Override
    protected void initImmersionBar() {
        // When f.k() returns true, the base immersion setup is skipped altogether. Otherwise the
        // base setup runs and immersionBar is then configured further with the black color
        // resource.
        if(!f.k()){
            super.initImmersionBar();
            immersionBar.a(false,0.4f).a(R.color.black).a();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen unless the visible scan fragment consumes it through
        // dismissResultDialog().
        if(!scanFragment.isVisible() || !scanFragment.dismissResultDialog()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the data of whichever tab is selected each time the screen resumes. The index
        // check keeps an out-of-range selection away from the list, and the cast requires each
        // entry to extend BaseFragment.
        int current = tabsView.getSelecteTab();
        if(current<fragments.size()) {
            BaseFragment fragment = (BaseFragment) fragments.get(current);
            fragment.loadData();
        }

    }

    /**
     * Equal indices replace the container contents, which is how the first display works.
     * Otherwise the old fragment is hidden, and the new one is added on its first visit or shown
     * again later, so both stay attached and keep their state. For example, going from 0 to 1 the
     * first time hides scan and adds search; going back from 1 to 0 then hides search and shows
     * scan, which was already added.
     */
    private void switchTab(int oldIndex,int currentIndex){
        int fromindes = oldIndex;
        int toindex = currentIndex;


        // Nothing happens while fragments is still null or the target index is past its end.
        if(fragments!=null && fragments.size()>currentIndex){
            FragmentManager manager = getSupportFragmentManager();
            if (fromindes == toindex) {
                // commitAllowingStateLoss commits even after the activity state has been saved, at
                // the cost of losing this change if that state is restored.
                manager.beginTransaction()
                        .replace(R.id.fragment_container,
                                fragments.get(currentIndex)).commitAllowingStateLoss();
            } else {
                FragmentTransaction localLayoutParams = manager
                        .beginTransaction();

                Fragment fromFragment = fragments.get(fromindes);
                Fragment toFragment = fragments.get(toindex);

                if (!fragments.get(toindex).isAdded()) {
                    localLayoutParams.hide(fromFragment)
                            .add(R.id.fragment_container,
                                    toFragment).commitAllowingStateLoss();
                } else {
                    localLayoutParams.hide(fromFragment).show(toFragment)
                            .commitAllowingStateLoss();
                }

            }

        }
    }

    private void requestMenu(){
        if(!TextUtils.isEmpty(parentId))
            UserMenuLoader.of(this)
                    .suppressLoading(false)
                    .loadUserRoles(parentId, new UserMenuLoader.UserMenuCallback() {
                        @Override
                        public void onResult(UserRoleMenuModel model) {
                            loadMenu(model);
                        }
                    });
        else {
            UserMenuLoader.of(this)
                    .suppressLoading(false)
                    .loadMenuByCode("1010", new UserMenuLoader.UserMenuCallback() {
                        @Override
                        public void onResult(UserRoleMenuModel model) {
                            loadMenu(model);
                        }
                    });
        }
    }

    private void loadMenu(UserRoleMenuModel model){
        boolean showOrder = false;
        // showOrder becomes true when any entry has type 1 and a URL of "1012", the same code
        // SaleOrderActivity loads when started without a parentId. A null model or null data list
        // leaves the button hidden.
        if(model!=null && model.getData() != null){
            for(UserRoleMenuModel.DataBean menu:model.getData()){
                if(1==menu.getType() && "1012".equals(menu.getUrl())){
                    showOrder = true;
                }
            }
        }
        if(showOrder){
            orderButton.setVisibility(View.VISIBLE);
        }else{
            orderButton.setVisibility(View.GONE);
        }

        // The search fragment receives the model even when it is null.
        searchFragment.setMenuModel(model);
    }
}
