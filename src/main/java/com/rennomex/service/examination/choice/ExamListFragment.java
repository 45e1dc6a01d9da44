/*
 * Shows a paged list of exams filtered by the status argument, ten per request, and fills the
 * examList that ExamListAdapter displays. A page 1 load replaces the list and later pages append
 * to it, while the loading flag keeps only one request in flight. Both refresh-layout callbacks
 * and loadData go through loadExamList. onComplete clears loading and switches between the empty
 * view and the content view.
 */
package com.rennomex.service.examination.choice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.examination.adapter.ExamListAdapter;
import com.rennomex.service.examination.bean.ExamListModel;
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
import java.util.Map;

public class ExamListFragment extends BaseFragment {
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ExamListAdapter adapter;
    private List<ExamListModel.ExamListPageBean.ExamListBean> examList;
    private boolean loading = false;
    /**
     * Sent as examState; initData replaces it with the value from the fragment arguments.
     */
    private String status = "0";
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initView() {

        // The adapter is given this same list object, so loadExamList edits it in place and then
        // notifies the adapter.
        examList = new ArrayList<>();
        adapter = new ExamListAdapter(getActivity(), examList);
        recyclerView = rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Resetting to page 1 makes the next success clear the list before adding results.
                pageNum = 1;
                loadExamList();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // A load already in flight ends this animation when it completes.
                if (loading) {
                    return;
                }
                // The page number is increased before the request and is rolled back if the
                // request fails.
                pageNum++;
                loadExamList();
            }
        });

    }

    @Override
    protected void initData() {
        // Overwrites the default "0"; if the key is missing, status becomes null and that null
        // goes into the request map.
        status = getArguments().getString("status");
    }

    @Override
    public void loadData() {
        // The null checks skip loading until initView has built the list and the adapter.
        if (null != examList && null != adapter) {
            pageNum = 1;
            loadExamList();
        }


    }

    private void loadExamList() {
        // A second call while a request is pending is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        ApiService apiService = ApiClient.createService(ApiService.class);
        if (apiService == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("examState", status);
        apiService.getExamList("diqinGw.exam.list",
                ParamsUtil.buildParams(map).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(host.<ExamListModel>bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamListModel>(host, host, true, true, true) {
                    @Override
                    public void onSuccess(ExamListModel baseData) {

                        if (baseData != null && baseData.isSuccess()) {
                            ExamListModel.ExamListPageBean result = baseData.getExamListPage();
                            if (result != null) {
                                // Page 1 replaces the list and later pages append; e.g. after
                                // pages 1 and 2 of ten items each, the list holds 20.
                                if (pageNum == 1) {
                                    examList.clear();
                                }
                                examList.addAll(result.getExamList());
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        // Rolls back the increment made before a next-page request, so the same
                        // page is requested again; page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        refreshLayout.f();
                        refreshLayout.g();
                        // loading is cleared only here, so later loads wait until this
                        // subscription completes.
                        loading = false;
                        // An empty list after any load shows the no-data view, even when the load
                        // was for a later page.
                        if (examList.size() < 1) {
                            showNoData();
                        } else {
                            showContent();
                        }
                    }
                });
    }
}
