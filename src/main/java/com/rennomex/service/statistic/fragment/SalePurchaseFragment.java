/*
 * Shows a shop's sale or purchase overview for a chosen period: a KPI grid and a horizontal bar
 * chart. The wjSoType argument chooses between sale and purchase indicators. The date picked in a
 * year calendar dialog decides whether online indicator keys are used and whether date parameters
 * are sent. initData starts from today and runs the first load, and every later pick follows the
 * same path. applySelectedDate works out the keys and date values, requestSaleData sends them,
 * and showSaleData switches between the data layout and the no-data layout.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.adapter.KpiAdapter2;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.bean.BarListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.SaleChartModel;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.chart.HorBarChart;
import com.rennomex.service.widget.dialog.CalendarDialog;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.util.ParamsUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalePurchaseFragment extends BaseFragment {
    private TextView statisticTimeView;
    private Button changeTimeButton;
    private RecyclerView kpiRecycler;
    /**
     * The current period. The picker opens with it, and every request reads it.
     */
    private DateDescripter selectedDate;
    /**
     * Assigned only in initData, so the click handler on changeTimeButton depends on initData
     * having run before the button is clicked.
     */
    private CalendarDialog datePicker;
    private HorBarChart barChart;
    private LinearLayout noDataLayout;
    private LinearLayout dataLayout;
    /**
     * A comma-separated pair of indicator keys, rebuilt before each request from wjSoType and
     * dateType.
     */
    private String indicatorKeys = "";
    private String shopId = "";
    private String wjSoType = "";//"0"：销售概况(sale_overview)和品牌销售趋势(sale_brand_trend)。
    // 其他：采购概况(buy_overview)和品牌趋势(buy_brand_trend);

    private String dateType = String.valueOf(0);
    /**
     * The selected date's display text, sent as dateValue and shown in the statistics label.
     */
    private String dateValue = "";


    /**
     * Stores both values in the arguments bundle under the keys initData reads.
     */
    public static SalePurchaseFragment newInstance(String shopId, String wjSoType) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("wjSoType", wjSoType);
        SalePurchaseFragment fragment = new SalePurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_sale_purchase;
    }


    @Override
    protected void initView() {
        statisticTimeView = (TextView) rootView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) rootView.findViewById(R.id.btn_change_time);
        changeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker preset to the current selection.
                datePicker.showWithDate(selectedDate);
            }
        });
        kpiRecycler = (RecyclerView) rootView.findViewById(R.id.recycleview);
        barChart = (HorBarChart) rootView.findViewById(R.id.hor_bar_chart);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ly_data);
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            shopId = getArguments().getString("shopId");
            wjSoType = getArguments().getString("wjSoType");
        }

        // Starts from today's date. A pick replaces it, reloads the data and closes the dialog.
        selectedDate = DateDescripter.create(new Date());
        datePicker = CalendarDateHelper.createYearCalendar(host);
        datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog dialog, DateDescripter newDate) {
                selectedDate = newDate;
                applySelectedDate();
                dialog.dismiss();
            }
        });
        // The first load happens here, because loadData stays empty.
        applySelectedDate();
    }

    @Override
    public void loadData() {

    }


    private void applySelectedDate() {
        // The display text and the status code both come from the selected date. The label shows
        // the date right away, and a successful response later replaces it with the server's
        // statistics time.
        dateValue = CalendarDateHelper.getDisplayText(selectedDate);
        dateType = CalendarDateHelper.getDefaultStatusCode(selectedDate);
        statisticTimeView.setText(getString(R.string.bi_statistics_time, dateValue));

        // There are four possible key pairs. For example, wjSoType "0" with dateType "-1" gives
        // "online_shop_sale_overview,online_shop_sale_brand_trend". wjSoType "1" with any other
        // code gives "shop_buy_overview,shop_buy_brand_trend". Any wjSoType other than "0",
        // including an empty one, selects the purchase keys.
        if (TextUtils.equals(dateType, "-1")) {
            if (TextUtils.equals(wjSoType, "0")) {
                indicatorKeys = "online_shop_sale_overview,online_shop_sale_brand_trend";
            } else {
                indicatorKeys = "online_shop_buy_overview,online_shop_buy_brand_trend";
            }
        } else {
            if (TextUtils.equals(wjSoType, "0")) {
                indicatorKeys = "shop_sale_overview,shop_sale_brand_trend";
            } else {
                indicatorKeys = "shop_buy_overview,shop_buy_brand_trend";
            }
        }
        requestSaleData();


    }

    private void requestSaleData() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("indicatorKey", indicatorKeys);
        paramsMap.put("wjSoType", wjSoType);
        // The year label is always sent, even when the date parameters are left out.
        paramsMap.put("year", CalendarDateHelper.getYearLabel(selectedDate));
        // An empty shop id is omitted from the query.
        if (!TextUtils.isEmpty(shopId)) {
            paramsMap.put("shopId", shopId + "");
        }

        // For the "-1" status, only indicatorKey, wjSoType, year and, if present, shopId are sent.
        if (!TextUtils.equals(dateType, "-1")) {
            paramsMap.put("dateType", dateType);
            paramsMap.put("dateValue", dateValue);
        }

        apiService
                .getSaleChartSecond(
                        "diqinGw.dataBoard.getDataByUser",
                        ParamsUtil.buildParams(paramsMap).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<SaleChartModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(SaleChartModel saleChartModel) {
                        showSaleData(saleChartModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request shows the no-data layout in place of the data layout,
                        // just as a null response does.
                        e.printStackTrace();
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showSaleData(SaleChartModel saleChartModel) {
        if (saleChartModel == null) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        dataLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // An empty statistics time clears the label, overwriting the date text written before the
        // request.
        if (TextFormatUtils.isNotEmpty(saleChartModel.getStatisticsTime())) {
            statisticTimeView.setText(getString(R.string.bi_statistics_time, saleChartModel.getStatisticsTime()));
        } else {
            statisticTimeView.setText("");

        }

        List<KpiListBean> kpiListBeans = new ArrayList<>();
        // Without KPIs the recycler is hidden, so a grid from an earlier date does not stay on
        // screen.
        if (TextFormatUtils.isNotEmpty(saleChartModel.getKpi_list())) {
            kpiRecycler.setVisibility(View.VISIBLE);
            kpiListBeans.addAll(saleChartModel.getKpi_list());
            // One KPI gets a horizontal list, two get two columns, and three or more are capped at
            // three columns.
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
        } else {
            kpiRecycler.setVisibility(View.GONE);
        }


        // Only the first bar group is drawn. The entity's max is set to 1.0, and the group's
        // maxNum goes to parseUnitPriceData together with its items. clearData is called before
        // setData, and the group title is placed left-aligned.
        List<BarListBean> barListBeans = saleChartModel.getBar_list();
        if (barListBeans != null && barListBeans.size() > 0) {
            BarListBean barListBean = barListBeans.get(0);
            double maxValue = barListBean.getMaxNum();
            BarDataEntity mDataEntity = new BarDataEntity();
            mDataEntity.setMax(1.0);
            mDataEntity.parseUnitPriceData(maxValue, barListBean.getList());
            barChart.clearAxis();
            barChart.setData(mDataEntity);
            barChart.setBarTitle(barListBean.getTitle());
            barChart.setBarTitleGravity(Gravity.LEFT);
            barChart.setVisibility(View.VISIBLE);
        } else {
            // With no bar groups, the chart is hidden.
            barChart.setVisibility(View.GONE);
        }
    }
}
