/*
 * Task statistics for one shop, identified by shopId and taskId from the intent. loadDetail
 * requests the report page given by pageIndex. On success, showDetail passes the report rows to
 * taskAdapter and fills the shop name and name views. onComplete then shows either the no-data
 * view or the refresh layout, depending on the adapter's count. The refresh layout's listener
 * changes pageIndex before calling loadDetail again, and its refresh branch also clears the
 * adapter.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ShopTaskAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.ShopDetailReportBean;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticalShopDetailActivity extends BaseActivity {

    private String shopId;
    private String taskId;

    private ListView listView;
    private ShopTaskAdapter taskAdapter;
    private TextView shopNameView;
    private TextView nameView;
    private View noDataView;
    private TwinklingRefreshLayout refreshLayout;

    private int pageIndex = 1;
    private int pageSize = 10;

    public static void start(Context context, String shopId, String taskId) {
        Intent intent = new Intent(context, StatisticalShopDetailActivity.class);
        intent.putExtra("key_shopId", shopId);
        intent.putExtra("key_taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("任务统计");
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical_task;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);
        shopNameView = (TextView) findViewById(R.id.statisticalShopDetailShopName);
        nameView = (TextView) findViewById(R.id.statisticalShopDetailName);

        // Read in initView so both ids are set before initData calls loadDetail. A missing extra
        // leaves the id null, and it is put into the request map as null.
        shopId = getIntent().getStringExtra("key_shopId");
        taskId = getIntent().getStringExtra("key_taskId");

        listView = (ListView) findViewById(R.id.statisticalTaskListView);
        taskAdapter = new ShopTaskAdapter(this);
        listView.setAdapter(taskAdapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {

            // load more
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request so loadDetail asks for the next page; for example,
                // page 2 after the first load. onFailure is empty, so pageIndex stays advanced
                // after a failed request.
                pageIndex++;
                loadDetail();
            }

            // refresh
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                // Clearing before reloading page 1 makes the count checked in onComplete reflect
                // only the fresh reply.
                taskAdapter.clear();
                loadDetail();
            }
        });
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    private void loadDetail() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        // The initial capacity of 1 only sizes the map at first; it grows to hold the four
        // entries. The page number goes under the key "page", while the shop search requests use
        // "pageIndex".
        Map<String, Object> map = new HashMap<>(1);
        map.put("shopId", shopId);
        map.put("taskId", taskId);
        map.put("page", pageIndex);
        map.put("pageSize", pageSize);
        apiService.getShopDetailReport("diqinGw.report.myNewShopDetailReport", ParamsUtil.buildParams(map).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, true, true))
                .compose(this.<ShopDetailReportBean>bindToLifecycle())
                .subscribe(new ProgressSubscriber<ShopDetailReportBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(ShopDetailReportBean model) {
                        showDetail(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // With no rows, the whole refresh layout is hidden and noDataView is shown
                        // in its place; with rows, the reverse.
                        if (taskAdapter.getCount() < 1) {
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

    private void showDetail(ShopDetailReportBean model) {
        // Rows and header fields are applied only when the model reports success. A null
        // shopReport or shopDetail leaves the matching views unchanged.
        if (model != null && model.isSuccess()) {
            ShopDetailReportBean.ShopReport shopReport = model.getShopReport();
            if (shopReport != null) {
                List<ShopDetailReportBean.ShopDetailRow> rows = shopReport.getRows();
                taskAdapter.setData(rows);
            }

            ShopDetailReportBean.ShopDetail shopDetail = model.getShopDetail();
            if (shopDetail != null) {
                shopNameView.setText(shopDetail.getShopName());
                nameView.setText(shopDetail.getName());
            }
        }
    }
}
