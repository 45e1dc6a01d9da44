/*
 * Shows a refreshable list of statistic index entries fetched from the server. initView wires a
 * RecyclerView to a PageAdapter over a shared list, initData sets the title from the intent, and
 * loadData runs on every onResume and from the refresh listener. A non-empty response replaces the
 * list contents and passes shop id and name to the adapter. onComplete then shows either the list
 * or a no-data tip, depending on whether the list is empty.
 */
package com.rennomex.service.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.adapter.PageAdapter;
import com.rennomex.service.statistic.bean.StatisticPageModel;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据首页
 */

public class StatisticPageActivity extends BaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PageAdapter adapter;
    /**
     * The same list instance is given to PageAdapter in initView, so loadData changes it in place
     * with clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<StatisticPageModel.IndexListBean> dataList;


    /**
     * Delegates with the same default title that initData falls back on.
     */
    public static void start(Activity activity) {
        StatisticPageActivity.startWithTitle(activity, "数据首页");
    }


    /**
     * The title is passed as an extra and read back in initData.
     */
    public static void startWithTitle(Activity activity, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, StatisticPageActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.white);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistic_page;
    }

    @Override
    protected void initView() {
        dataList = new ArrayList<>();
        adapter = new PageAdapter(this, dataList);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, which matches loadData sending no paging parameter.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {

            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the same request that onResume sends.
                loadData();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing "title" extra yields null here, not the default text; the default is used
            // only when there is no intent.
            setNavigationTitle(getIntent().getStringExtra("title"));
        } else {
            setNavigationTitle("数据首页");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is fetched again each time the screen returns to the foreground.
        loadData();
    }

    private void loadData() {
        // Progress is shown only while the list is empty: on first open the size is 0, giving
        // true; on a later resume or pull with entries already loaded it gives false, so the old
        // list stays visible.
        boolean showProgress = dataList.size() < 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("indicatorKey", "data_index");

        // Calls the server method named by the first string with the indicatorKey map serialized
        // by ParamsUtil; bindToLifecycle ties the subscription to this activity's lifecycle.
        ApiClient.createService(ApiService.class)
                .getStatisticPage("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(map).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this))
                .compose(this.bindToLifecycle())
                .subscribe(new ProgressSubscriber<StatisticPageModel>(this, this, showProgress, true) {
                    @Override
                    public void onSuccess(StatisticPageModel statisticPageModel) {
                        // A null or empty index list leaves the previous entries and shop fields
                        // untouched.
                        if (statisticPageModel != null && statisticPageModel.getIndex_list() != null && statisticPageModel.getIndex_list().size() > 0) {
                            showContentView();
                            dataList.clear();
                            dataList.addAll(statisticPageModel.getIndex_list());
                            // The shop id and shop name from the response go to the shop card.
                            adapter.setShopId(statisticPageModel.getShopid());
                            adapter.setShopName(statisticPageModel.getShopname());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Visibility is decided from the list, not the response: an empty reply
                        // after an earlier success keeps showing the old content.
                        if (dataList.size() < 1) {
                            refreshLayout.setVisibility(View.GONE);
                            showNoDataTips("");
                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            showContentView();
                        }
                        refreshLayout.f();
                    }
                });


    }
}
