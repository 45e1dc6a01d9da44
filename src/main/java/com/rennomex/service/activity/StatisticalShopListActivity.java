/*
 * Shows per-shop statistics for one task row passed in through the intent, with keyword search and
 * paged loading. initView wires the search box, list and refresh layout, and initData starts the
 * first loadShops. Each load reads the shared pageNo, pageSize and keyword fields, so every caller
 * sets them before calling it. Rows from a successful reply are appended to the adapter by
 * handleShopReport, and onComplete then shows either the list or the empty view. Tapping a row
 * opens the shop detail screen for that shop and task.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ShopReportAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.ShopReportListBean;
import com.rennomex.service.bean.TaskReportListBean;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;

/**
 * Description：统计-店铺列表
 */
public class StatisticalShopListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Task row from the "extra_item" extra. loadShops dereferences it for the task id on every
     * request, so the screen needs that extra, which open() supplies.
     */
    private TaskReportListBean.TaskReportRow taskRow;
    /**
     * Shown in place of the refresh layout whenever the adapter holds no rows after a request
     * completes.
     */
    View noDataView;
    private EditCancelView searchView;
    private ShopReportAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * 1-based page sent as "page". It is raised before a paging load and lowered again if that
     * load fails, so it stays at the last page that loaded.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as "keywords" on every request. The empty string asks for the unfiltered list.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayStatusBar();
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical_shop_list;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);

        View toolBar = getLayoutInflater().inflate(R.layout.view_navigation_input_2, null);
        setNavigationBar(toolBar);
        findViewById(R.id.imv_back_btn).setOnClickListener(this);

        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onTextChanged(String text) {
                // Stored on every edit, so a later paging load uses the text currently in the box
                // even when no search was submitted.
                keyword = text;
                if (TextUtils.isEmpty(text)) {
                    // Clearing the box drops the filtered rows and reloads the unfiltered list
                    // from page 1.
                    pageNo = 1;
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    loadShops();
                }
            }

            @Override
            public void onTextSubmit(String text) {

            }

            @Override
            public void onCancel() {

            }
        });
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String keywords) {
                keyword = keywords;
                // A new search replaces the rows instead of appending and starts again from
                // page 1.
                pageNo = 1;
                adapter.clear();
                adapter.notifyDataSetChanged();
                loadShops();
            }
        });

        // Read before any load runs; a missing extra leaves taskRow null, and loadShops would then
        // fail when it reads the task id.
        taskRow = (TaskReportListBean.TaskReportRow) getIntent().getSerializableExtra("extra_item");

        ListView listView = (ListView) findViewById(R.id.statisticalTaskListView);
        adapter = new ShopReportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is switched off and the bottom overscroll effect is hidden.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout twinklingRefreshLayout) {
                // Resetting to page 1 and emptying the adapter makes the reply replace the rows
                // instead of appending to them.
                pageNo = 1;
                adapter.clear();
                loadShops();
            }

            @Override
            public void b(TwinklingRefreshLayout twinklingRefreshLayout) {
                // The page is advanced before the request. If it fails, onFailure steps it back,
                // for example 3 becomes 4 and then returns to 3.
                pageNo++;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {
        loadShops();
    }

    /**
     * 店铺统计列表接口
     */
    private void loadShops() {
        ApiService api = ApiClient.createService(ApiService.class);
        // Raw map mixing Integer paging values with String task id and keyword. ParamsUtil turns
        // it into the request string.
        HashMap paramsMap = new HashMap<>();
        paramsMap.put("taskId", taskRow.getTaskId());
        paramsMap.put("page", pageNo);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("keywords", keyword);
        // The method string picks the shop report endpoint. bindToLifecycle ties the subscription
        // to the activity lifecycle, so replies are not delivered to a destroyed screen.
        api.getShopReportList("diqinGw.report.myNewShopReport",
                ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(StatisticalShopListActivity.this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ShopReportListBean>(StatisticalShopListActivity.this, this, true, true, true) {
                    @Override
                    public void onSuccess(ShopReportListBean result) {
                        handleShopReport(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Undoes the increment made for paging. Page 1 is never lowered, so a
                        // failed first load is retried from page 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Zero rows, for example a search with no matches, hides the list and
                        // shows the empty view. Otherwise the list is shown again.
                        if (1 > adapter.getCount()) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });

    }

    /**
     * 处理店铺列表
     */
    private void handleShopReport(ShopReportListBean result) {
        // Rows are added only when the reply reports success and carries a shop report. Otherwise
        // the adapter keeps its rows and onComplete judges the empty view from them.
        if (result != null && result.isSuccess()) {
            ShopReportListBean.ShopTaskReportBean task = result.getShopTaskReport();
            if (task != null) {
                adapter.addData(task.getRows());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn) {
            onBackPressed();
        } else if (v.getId() == R.id.imv_back_btn) {
            onBackPressed();
        }
    }

    /**
     * Passes the task row as a Serializable extra under "extra_item", the key read in
     * initView.
     */
    public static void open(Context context, TaskReportListBean.TaskReportRow item) {
        Intent intent = new Intent(context, StatisticalShopListActivity.class);
        intent.putExtra("extra_item", item);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position maps straight to an adapter row. Its shop id and task id are passed on as
        // strings by concatenating them with "".
        ShopReportListBean.ShopTaskReportBean.RowsBean row = (ShopReportListBean.ShopTaskReportBean.RowsBean) adapter.getItem(i);
        StatisticalShopDetailActivity.start(this, row.getShopId()+"", row.getTaskId()+"");
    }
}
