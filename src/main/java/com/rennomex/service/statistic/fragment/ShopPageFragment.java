/*
 * Shows one shop's statistics for a single indicator: a statistics-time label, a KPI grid, the
 * first index group as a two-column grid, and a line chart. The indicator key and shop id travel
 * in the fragment arguments from newInstance to initData, which sends the fragment's only request.
 * The response is drawn by showShopData. A failure or a null result falls back to the base class's
 * no-data state. Nothing reloads later, because loadData is empty.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.adapter.IndexListAdapter;
import com.rennomex.service.statistic.adapter.KpiAdapter2;
import com.rennomex.service.statistic.bean.IndexListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.SaleChartModel;
import com.rennomex.service.widget.chart.lineChart.KpiAndLineChartView;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopPageFragment extends BaseFragment {
    private TextView statisticTimeView;
    private RecyclerView kpiRecycler;
    private TextView indexTitleView;
    private RecyclerView indexRecycler;

    private String indicatorKey = "";
    private String shopId = "";
    private KpiAndLineChartView lineChartView;


    /**
     * Stores both values in the arguments bundle under the same keys initData reads back, so they
     * are kept when Android recreates the fragment.
     */
    public static ShopPageFragment newInstance(String indicatorKey, String shopId) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        args.putString("shopId", shopId);
        ShopPageFragment fragment = new ShopPageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_page;
    }


    @Override
    protected void initView() {
        statisticTimeView = (TextView) rootView.findViewById(R.id.tv_statistic_time);

        kpiRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview);
        kpiRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview);

        indexTitleView = (TextView) rootView.findViewById(R.id.tv_name);
        indexRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview_grid);
        lineChartView = (KpiAndLineChartView) rootView.findViewById(R.id.line_chart);
    }


    @Override
    protected void initData() {
        // Without arguments there is nothing to query, so the no-data view is shown and no request
        // is made.
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
            shopId = getArguments().getString("shopId");
            // Sends the fragment's only request. Its callback writes to the view fields, so
            // initView must already have bound them.
            loadShopChart();
        } else {
            showNoData();
        }
    }


    /**
     * Left empty: all loading happens once, in initData.
     */
    @Override
    public void loadData() {

    }

    private void loadShopChart() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("indicatorKey", indicatorKey);
        // The date type is fixed to "1". This fragment has no date picker to change it.
        paramsMap.put("dateType", "1");
        // An empty shop id is left out of the query instead of being sent as an empty value.
        if ( !TextUtils.isEmpty(shopId)){
            paramsMap.put("shopId", shopId + "");
        }

        // The call passes through the scheduler, response and lifecycle transformers in that
        // order. bindToLifecycle ties the subscription to this fragment's lifecycle.
        apiService
                .getSaleChart(
                        "diqinGw.dataBoard.getDataByUser",
                        ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host,true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<SaleChartModel>(host,this,true,true) {
                    @Override
                    public void onSuccess(SaleChartModel saleChartModel) {
                        showShopData(saleChartModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        showNoData();
                    }
                });
    }


    /**
     * Draws one response. A null model counts as no data, and the content view is shown only when
     * a model exists.
     */
    private void showShopData(SaleChartModel saleChartModel){
        if (saleChartModel == null){
            showNoData();
            return;
        }
        showContent();
        // New lists are filled from the model and handed to the adapters below.
        List<KpiListBean> kpiListBeans = new ArrayList<>();
        List<IndexListBean.ListBean> listBeans = new ArrayList<>();
        statisticTimeView.setText("统计时间:"+saleChartModel.getStatisticsTime());
        if (saleChartModel.getKpi_list() != null) {
            kpiListBeans.addAll(saleChartModel.getKpi_list());
        }
        if (saleChartModel.getIndex_list() != null && saleChartModel.getIndex_list().size() > 0) {
            // Only the first index group is used: its title becomes the section heading and its
            // items fill the grid. Any further groups are ignored.
            indexTitleView.setText(saleChartModel.getIndex_list().get(0).getTitle());
            listBeans.addAll(saleChartModel.getIndex_list().get(0).getList());
        }
        // The column count follows the number of KPIs. One KPI gets a horizontal linear list and
        // two get a two-column grid. Three or more are capped at three columns, so five KPIs lay
        // out as a row of three and a row of two.
        if (kpiListBeans.size() > 0) {
            if (kpiListBeans.size() == 1) {
                kpiRecycler.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
            } else if (kpiListBeans.size() == 2) {
                kpiRecycler.setLayoutManager(new GridLayoutManager(host, kpiListBeans.size()));
            } else {
                kpiRecycler.setLayoutManager(new GridLayoutManager(host, 3));
            }
            kpiRecycler.setAdapter(new KpiAdapter2(host, kpiListBeans));
        }

        // With no index items, the grid's layout manager and adapter are not set.
        if (listBeans.size() > 0) {
            indexRecycler.setLayoutManager(new GridLayoutManager(host, 2));
            indexRecycler.setAdapter(new IndexListAdapter(host, listBeans));
        }
        // When there are no line series, the chart is hidden instead of being drawn empty.
        if (saleChartModel.getLine_list() != null && saleChartModel.getLine_list().size() > 0) {
            lineChartView.setLineData(saleChartModel.getLine_list(),true);
            lineChartView.setVisibility(View.VISIBLE);
        }else {
            lineChartView.setVisibility(View.GONE);
        }

    }
}
