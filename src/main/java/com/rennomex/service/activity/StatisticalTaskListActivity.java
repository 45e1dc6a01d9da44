/*
 * Lists task statistics page by page and routes a tapped task by the saved user type. The flow
 * matches the shop list: initView wires the list and refresh layout, initData triggers loadTasks,
 * and replies are appended to the adapter. The shared pageNo field drives paging and is rolled
 * back when a load fails. onComplete switches between the list and the empty view.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.TaskReportAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.TaskReportListBean;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.UserSession;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;

/**
 * Description：统计-任务列表
 */
public class StatisticalTaskListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private TaskReportAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;
    private View noDataView;

    /**
     * 1-based page sent as "page". It is raised for paging and lowered again if that load fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StatisticalTaskListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("任务统计列表");
        setGrayStatusBar();
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistical_task_list;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);

        listView = (ListView) findViewById(R.id.statisticalTaskListView);
        adapter = new TaskReportAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout twinklingRefreshLayout) {
                // Starting again from page 1 with an empty adapter makes the reply replace the
                // rows.
                pageNo = 1;
                adapter.clear();
                loadTasks();
            }

            @Override
            public void b(TwinklingRefreshLayout twinklingRefreshLayout) {
                // Requests the next page. onFailure steps pageNo back if the load fails, for
                // example 2 becomes 3 and then returns to 2.
                pageNo++;
                loadTasks();
            }
        });
    }

    @Override
    protected void initData() {
        loadTasks();
    }

    /**
     * 任务统计列表接口
     */
    private void loadTasks() {
        ApiService api = ApiClient.createService(ApiService.class);
        // Only the paging parameters are sent; there is no keyword or task id.
        HashMap paramsMap = new HashMap<>(1);
        paramsMap.put("page", pageNo);
        paramsMap.put("pageSize", pageSize);
        // The method string picks the task report endpoint. bindToLifecycle stops delivery once
        // the activity's lifecycle ends.
        api.getTaskReportList("diqinGw.report.myNewTaskReport", ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(StatisticalTaskListActivity.this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<TaskReportListBean>(StatisticalTaskListActivity.this, this, true, true, true) {
                    @Override
                    public void onSuccess(TaskReportListBean result) {
                        handleTaskReport(result);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reverses the paging increment. A failed load of page 1 leaves it at 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // No rows after the request completes shows the empty view and hides the
                        // list.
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
     * 处理任务列表
     */
    private void handleTaskReport(TaskReportListBean result) {
        // Appends rows only for a successful reply that has a task report. Otherwise the existing
        // rows stay as they are.
        if (result != null && result.isSuccess()) {
            TaskReportListBean.TaskReportItemBean task = result.getTaskReport();
            if (task != null) {
                adapter.addData(task.getRows());
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskReportListBean.TaskReportRow row = (TaskReportListBean.TaskReportRow) adapter.getItem(position);

        // With no saved user info the type is "", which falls through to the shop list.
        UserBaseInfoModel.DiqinManagerBean userInfo = UserSession.loadUserBaseInfo();
        String userType = userInfo != null ? userInfo.getUserType() : "";
        // Type "4" goes straight to the detail screen, passing the row's own id where the shop
        // list passes a shop id. Every other type opens the shop list with the whole row.
        if ("4".equals(userType)) {
            StatisticalShopDetailActivity.start(this, row.getId(), row.getTaskId());
        } else {
            StatisticalShopListActivity.open(this, row);
        }
    }
}
