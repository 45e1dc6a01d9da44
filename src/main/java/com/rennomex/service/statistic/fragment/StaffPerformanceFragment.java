/*
 * Loads a fixed performance query from initData and renders it in a KPI grid and a ranking list.
 * The indicatorKey argument is the only request value taken from outside, since kpiId and dateType
 * are constants. On success the KPI grid is filled when kpi_list is non-empty. The rank section is
 * refilled from the first table entry, or hidden when there is no table. loadData does nothing, so
 * the only request made here is the one from initData.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.adapter.KpiAdapter;
import com.rennomex.service.statistic.adapter.StaffPerformanceAdapter;
import com.rennomex.service.statistic.bean.StaffPerformanceModel;
import com.rennomex.service.widget.calendar.custome.GridViewWithScroll;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description：导购绩效
 */
public class StaffPerformanceFragment extends BaseFragment {

    private GridViewWithScroll kpiGridView;
    private LinearLayout rankLayout;
    private KpiAdapter kpiGridAdapter;
    private StaffPerformanceAdapter tableAdapter;
    private RecyclerView recyclerView;
    /**
     * The same list instance is handed to tableAdapter and is only changed in place, so the
     * adapter keeps seeing current rows.
     */
    private List<StaffPerformanceModel.TableListBean.ListBean> tableList;

    private String indicatorKey = "";

    public static StaffPerformanceFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", param1);
        StaffPerformanceFragment fragment = new StaffPerformanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_staff_performance;
    }

    @Override
    protected void initView() {
        rankLayout = (LinearLayout) rootView.findViewById(R.id.staff_performance_rank_layout);
        kpiGridView = (GridViewWithScroll) rootView.findViewById(R.id.staff_performance_gv);
        // The adapter is attached before any data arrives; adjustColumns is called later, once the
        // KPI count is known.
        kpiGridAdapter = new KpiAdapter(host);
        kpiGridView.setAdapter(kpiGridAdapter);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        // Created here, before any request, so the table adapter never holds a null list.
        tableList = new ArrayList<>();
        tableAdapter = new StaffPerformanceAdapter(host, tableList);
        recyclerView.setAdapter(tableAdapter);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }
        // Runs after the argument is read so that the request carries the right indicatorKey; a
        // missing bundle leaves the key empty.
        loadPerformance();
    }

    @Override
    public void loadData() {
    }

    private void loadPerformance() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("indicatorKey", indicatorKey);
        // These values are fixed, unlike StaffOrderFragment, which derives dateType from a picked
        // date.
        params.put("kpiId", "2");
        params.put("dateType", "0");
        apiService.getStaffPerformance("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(this.<StaffPerformanceModel>bindToLifecycle())
                .subscribe(new ProgressSubscriber<StaffPerformanceModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(StaffPerformanceModel model) {
                        if (null != model) {
                            // An empty or missing kpi_list leaves whatever the grid already
                            // showed.
                            if (model.getKpi_list() != null && model.getKpi_list().size() > 0) {
                                kpiGridAdapter.setData(model.getKpi_list());
                                kpiGridAdapter.adjustColumns(kpiGridView);
                            }
                            if(model.getTable_list() != null && model.getTable_list().size() > 0) {
                                rankLayout.setVisibility(View.VISIBLE);
                                tableList.clear();
                                // Only the first table entry's rows are used. The clear followed
                                // by addAll replaces the rows instead of appending, and
                                // notifyDataSetChanged makes the adapter redraw from the shared
                                // list.
                                tableList.addAll(((StaffPerformanceModel.TableListBean) model.getTable_list().get(0)).getList());
                                tableAdapter.notifyDataSetChanged();
                            } else {
                                rankLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure is only logged, and the views keep their earlier state.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (tableList.size() > 0) {
                        }
                    }
                });
    }

}
