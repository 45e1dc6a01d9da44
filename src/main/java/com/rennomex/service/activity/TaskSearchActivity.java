/*
 * Searches the user's task list by name. The search box's callback and every onResume call
 * searchTasks with the current text, and blank text sends nothing. Each response replaces the
 * contents of resultList, which TaskAdapter shares, and onComplete shows either the list or a
 * no-data image. pageNo and pageSize never change, so each search asks for page 1 with 10 rows.
 * The cancel text clears the box and closes the screen.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.TaskAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.TaskInfoBean;
import com.rennomex.service.bean.TaskModel;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:搜索模块
 */
public class TaskSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditCancelView searchView;
    private RecyclerView resultRv;
    /**
     * The same list instance is given to TaskAdapter. It is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<TaskInfoBean> resultList;
    private TaskAdapter resultAdapter;
    /**
     * Neither value is changed anywhere, so only the first 10 matches are ever fetched.
     */
    private int pageNo = 1, pageSize = 10;
    private TextView cancelTv;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TaskSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContentView();
        // searchView is set in initView. This assumes the base onCreate has already
        // called it, or this line throws.
        searchView.init(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView() {
        // Replaces the navigation bar with an inflated input layout; the search box is looked up
        // after this.
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input, null));
        searchView = findViewById(R.id.editcancel_view);
        searchView.setEditHintText("任务名");
        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String inputText) {
                searchTasks(inputText);
            }
        });
        cancelTv = (TextView) findViewById(R.id.tv_cancel);
        cancelTv.setOnClickListener(this);
        resultList = new ArrayList<>();
        resultAdapter = new TaskAdapter(this, resultList);
        resultRv = (RecyclerView) findViewById(R.id.recycleview);
        resultRv.setLayoutManager(new LinearLayoutManager(this));
        resultRv.setAdapter(resultAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the current search each time the screen returns to the foreground, so results
        // reflect changes made elsewhere. While the box is empty it does nothing.
        searchTasks(searchView.getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                searchView.clear();
                finish();
                break;
        }
    }

    /**
     * 获取任务列表
     */
    private void searchTasks(String keywords) {
        // Null or empty keywords return at once, leaving the current list and view as they are.
        if (TextUtils.isEmpty(keywords)) return;
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("keywords", keywords);
        ApiService taskDetailApi = ApiClient.createService(ApiService.class);
        taskDetailApi.getTasks("diqinGw.task.myTaskList", ParamsUtil.buildParams(map).toString()).compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<TaskModel>(this, this, false, true) {
                    @Override
                    public void onSuccess(TaskModel model) {
                        resultList.clear();
                        // Every level of the response is null-checked; a missing level leaves the
                        // list empty.
                        if (model != null && model.getTaskList() != null && model.getTaskList().getRows() != null && model.getTaskList().getRows().size() > 0) {
                            resultList.addAll(model.getTaskList().getRows());
                        }
                        resultAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // A failed request also clears earlier results, so stale matches are not
                        // shown.
                        resultList.clear();
                        resultAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // An empty list shows the no-data image in place of the results.
                        if (resultList.size() < 1) {
                            showNoDataWithImage(R.mipmap.icon_search_no_data, "", "");
                        } else {
                            showContentView();
                        }
                    }
                });
    }
}
