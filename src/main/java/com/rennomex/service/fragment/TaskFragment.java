/*
 * Lists tasks from the diqinGw.task.myTaskList endpoint, 10 rows per page, filtered by the status
 * argument. The loading flag lets one request run at a time: loadTasks sets it and onComplete
 * clears it. loadData restarts at page 1 and the load-more gesture asks for the next page; page 1
 * replaces the list, later pages append to it.
 */
package com.rennomex.service.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.TaskAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.TaskInfoBean;
import com.rennomex.service.bean.TaskModel;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends BaseFragment {
    private List<TaskInfoBean> taskList;
    private TaskAdapter adapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * Set in loadTasks when a request starts and cleared in its onComplete; onLoadMore also reads
     * it.
     */
    private boolean loading = false;
    private String status = "0";
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Sets status to "1", but initData then replaces it from the arguments.
     */
    public TaskFragment() {
        status = "1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        taskList = new ArrayList<>();
        adapter = new TaskAdapter(getActivity(), taskList);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);//禁止下拉刷新
        refreshLayout.setOverScrollBottomShow(false);//取消view达到底部时继续拖动的效果
        //刷新和加载更多
        refreshLayout.setOnRefreshListener(
                new RefreshListenerAdapter() {
                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        pageIndex = 1;
                        loadTasks();
                    }

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        if (!loading) {
                            pageIndex++;
                        }
                        loadTasks();
                    }
                });
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Arguments must be set; a missing status key leaves status null.
        status = bundle.getString("status");
    }


    @Override
    public void loadData() {
        // Returns early when called before initView has created the list and adapter.
        if (taskList == null || adapter == null) {
            return;
        }
        pageIndex = 1;
        loadTasks();
    }


    private void loadTasks() {
        // A second call while a request is pending is dropped; onLoadMore increments pageIndex
        // only when no request is pending, so no page is skipped.
        if (loading) {
            return;
        }
        loading = true;
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> parameters = new HashMap<>();
        // The page number is sent under the key "page", not "pageIndex" as in ShopFragment.
        parameters.put("page", pageIndex + "");
        parameters.put("pageSize", pageSize + "");
        parameters.put("status", status);

        apiService.getTasks("diqinGw.task.myTaskList", ParamsUtil.buildParams(parameters).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<TaskModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(TaskModel model) {
                        // Page 1 replaces the rows; an empty later page changes nothing.
                        if (pageIndex == 1) {
                            taskList.clear();
                            // Notifying right after clear keeps the adapter in step with the
                            // emptied list even when no rows follow.
                            adapter.notifyDataSetChanged();
                        }
                        // E.g. with 20 rows loaded, a page 3 of 5 rows gives 25; an empty page 3
                        // keeps 20 and leaves pageIndex at 3.
                        if (model != null && model.getTaskList() != null && model.getTaskList().getRows()!=null && model.getTaskList().getRows().size() > 0) {
                            taskList.addAll(model.getTaskList().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // Steps back one page so the next load-more asks for the same page again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Chooses the view from the whole list, not from this response.
                        if (taskList.size()<1){
                            showNoData();
                        }else {
                            showContent();
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                        // Cleared after the views are updated, which lets the next loadTasks call
                        // start.
                        loading = false;
                    }
                });
    }

}
