/*
 * Shows a tab strip above a container and swaps child fragments as the selected tab changes, with
 * the tabs built from a menu model the caller supplies. setMenuModel must be called before
 * initData, because initData builds tabs from whatever menuModel holds at that moment; a null
 * model gives the no-data view. Only menu entries of type 3 or 4 whose url is "10101" or "10102"
 * become tabs. tabTitles and fragments grow in step, and switchTab swaps children in the
 * container, while loadData forwards to the selected child.
 */
package com.rennomex.service.mall.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.rennomex.service.R;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.widget.SlidingTabView;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsFragment extends BaseFragment {

    /**
     * Puts parentId into the arguments under the "parentId" key, which initData reads back. The
     * menu model is not passed this way and must be set with setMenuModel.
     */
    public static SearchGoodsFragment newInstance(String parentId) {
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        SearchGoodsFragment fragment = new SearchGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String parentId;
    private UserRoleMenuModel menuModel;

    private SlidingTabView tabs;

    private FrameLayout fragmentContainer;

    /**
     * Parallel lists: entry i of tabTitles labels fragment i, and buildTabs always adds to both
     * together.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    protected void initView() {
        tabs = rootView.findViewById(R.id.ly_tabs);
        tabs.setShouldExpand(true);
        tabs.setLineSizeByText(true);
        tabs.setTextSize(com.boredream.bdcodehelper.c.e.a(13.0F, host)); // 字体大小
        // Routes every tab change to switchTab with the previous and the new index.
        tabs.setOnTabChangeListner(new SlidingTabView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int oldSelectedTab, int newSelectedTab) {
                switchTab(oldSelectedTab, newSelectedTab);
            }
        });

        fragmentContainer = rootView.findViewById(R.id.fragment_container);
    }

    @Override
    protected void initData() {
        // getArguments is null when the fragment was created without newInstance, which leaves
        // parentId null.
        if (getArguments() != null) {
            parentId = getArguments().getString("parentId");
        }

        // Fresh lists on each run of initData, so a second run does not append its tabs onto the
        // old ones.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        buildTabs(menuModel);
    }

    @Override
    public void loadData() {
        // Forwards only when the selected index has a fragment; with no tabs built, fragments is
        // empty and nothing loads. The cast requires each child to be a BaseFragment.
        int selecteTab = tabs.getSelecteTab();
        if (selecteTab < fragments.size()) {
            ((BaseFragment) fragments.get(selecteTab)).loadData();
        }
    }

    public void setMenuModel(UserRoleMenuModel menuModel) {
        this.menuModel = menuModel;
    }

    private void buildTabs(UserRoleMenuModel model) {
        if (model == null || model.getData() == null) {
            showNoData();
            return;
        }

        for (UserRoleMenuModel.DataBean dataBean : model.getData()) {
            // Skips any entry whose type is neither 3 nor 4; for example, an entry with type 2 and
            // url "10101" adds no tab.
            if (3 != dataBean.getType() && 4 != dataBean.getType()) {
                continue;
            }

            // Putting the constant first in equals keeps a null url from throwing; urls other than
            // the two codes add nothing.
            if ("10101".equals(dataBean.getUrl())) {
                tabTitles.add(dataBean.getName());
                fragments.add(new CommissionProductListFragment());
            } else if ("10102".equals(dataBean.getUrl())) {
                tabTitles.add(dataBean.getName());
                fragments.add(new NewProductListFragment2());
            }
        }

        if (fragments.size() == 0 || tabTitles.size() == 0) {
            showNoData();
            return;
        }

        // With a single tab the strip is hidden and setTabs is not called, but that tab's fragment
        // is still shown in the container.
        if (tabTitles.size() > 1) {
            tabs.setTabs(tabTitles, 0);
            tabs.setVisibility(View.VISIBLE);
        } else {
            tabs.setVisibility(View.GONE);
        }

        // switchTab(0, 0) takes the equal-index path, which puts the first fragment into the
        // container with replace.
        tabs.setSelecteTab(0);
        switchTab(0, 0);
    }

    private void switchTab(int oldTab, int newTab) {
        // Guards against an index past the list; for example, with two fragments, newTab 2 returns
        // without any change.
        if (fragments == null || fragments.size() <= newTab) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        // Equal indexes mean initial display: replace clears the container and shows this
        // fragment. commitAllowingStateLoss lets this run even after state is saved, at the risk
        // of the change being lost on restore.
        if (oldTab == newTab) {
            fragmentManager.beginTransaction().replace(
                    R.id.fragment_container, fragments.get(newTab)).commitAllowingStateLoss();
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment oldFragment = fragments.get(oldTab);
        Fragment newFragment = fragments.get(newTab);

        // Each child is added once and afterwards only hidden or shown, so its view stays alive
        // across switches. For example, going from 0 to 1 adds fragment 1, and going back from 1
        // to 0 just hides fragment 1 and shows fragment 0.
        if (!fragments.get(newTab).isAdded()) {
            transaction.hide(oldFragment).add(R.id.fragment_container, newFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();
        }
    }

}
