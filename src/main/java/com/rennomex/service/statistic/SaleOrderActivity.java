/*
 * Shows the detail screen for one KPI: a row of KPI values, a line chart and a horizontal bar
 * chart, all filled from one response of a data-board request. The kpi id, title and starting date
 * type and value come from the start intent, and initData derives the indicator keys from that
 * date type and sends the first request. Picking a date in the year calendar dialog replaces the
 * date descriptor, and refreshData recomputes type, value and keys from it before requesting
 * again. showData then switches between the data layout and the no-data layout.
 */
package com.rennomex.service.statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.statistic.adapter.KpiAdapter2;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.bean.BarListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.SaleChartModel;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.chart.HorBarChart;
import com.rennomex.service.widget.chart.lineChart.KpiAndLineChartView;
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

public class SaleOrderActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HorBarChart barChart;
    private TextView shopNameText;
    private KpiAndLineChartView lineChart;

    private TextView timeText;
    private Button changeTimeButton;
    private LinearLayout noDataLayout;

    /**
     * Sent as a single comma-separated request parameter. Date type "-1" selects the three online
     * keys; any other type selects the regular three.
     */
    private String indicatorKeys = "";

    private String kpiId = "";
    private String extraText = "";
    /**
     * Date type "-1" means no date parameters are sent with the request. These initial values are
     * overwritten in initData.
     */
    private String dateType = "0";
    private String dateValue = "";

    private DateDescripter dateDescripter;
    private CalendarDialog datePicker;
    private LinearLayout dataLayout;

    /**
     * The parameter named year is stored under "dateValue", and dataProvider under
     * "dateDescripter". These are the keys that initView and initData read back.
     */
    public static void start(Activity activity,
                             String kpiId, String title,
                             String dateType, String year,
                             DateDescripter dataProvider) {
        Intent intent = new Intent();
        intent.setClass(activity, SaleOrderActivity.class);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("title", title);
        intent.putExtra("dateType", dateType);
        intent.putExtra("dateValue", year);
        intent.putExtra("dateDescripter", dataProvider);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarBackground(R.color.white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_order;
    }

    @Override
    protected void initView() {
        timeText = (TextView) findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) findViewById(R.id.btn_change_time);
        changeTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // datePicker is assigned later in this same method, and no click can arrive before
                // the method returns, so the field is set by the time this runs.
                datePicker.showWithDate(dateDescripter);
            }
        });
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        dataLayout = (LinearLayout) findViewById(R.id.ly_data);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        lineChart = (KpiAndLineChartView) findViewById(R.id.line_chart);
        barChart = (HorBarChart) findViewById(R.id.hor_bar_chart);
        // This descriptor seeds the calendar and supplies the year label for requests. If it is
        // missing or empty by TextFormatUtils.isEmpty, the current date is used instead.
        dateDescripter = (DateDescripter) getIntent().getSerializableExtra("dateDescripter");
        if (TextFormatUtils.isEmpty(dateDescripter)) {
            dateDescripter = DateDescripter.create(new Date());
        }
        datePicker = CalendarDateHelper.createYearCalendar(this);
        datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog calendarDialog, DateDescripter date) {
                // The date is stored before refreshData because refreshData derives the type and
                // value from this field.
                dateDescripter = date;
                refreshData();
                calendarDialog.dismiss();
            }
        });
    }

    private void refreshData() {
        // initData copies type and value straight from the intent, but here both are derived from
        // the descriptor. The time label is also updated immediately, not only when the response
        // arrives.
        dateValue = CalendarDateHelper.getDisplayText(dateDescripter);
        dateType = CalendarDateHelper.getDefaultStatusCode(dateDescripter);
        timeText.setText(getString(R.string.bi_statistics_time, dateValue));
        // This is the same key choice as in initData; the two copies must change together.
        if (TextUtils.equals(dateType, "-1")) {
            indicatorKeys = "employ_detail_online_kpi,employ_detail_online_trend,employ_detail_online_rank";
        } else {
            indicatorKeys = "employ_detail_kpi,employ_detail_trend,employ_detail_rank";
        }
        requestChartData();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // getStringExtra returns null for an absent extra, so kpiId and dateType become null
            // rather than keeping their defaults. A null dateType is not equal to "-1", so the
            // regular keys are chosen.
            kpiId = getIntent().getStringExtra("kpiId");
            dateType = getIntent().getStringExtra("dateType");
            dateValue = getIntent().getStringExtra("dateValue");
            setNavigationTitle(getIntent().getStringExtra("title"));
        } else {
            setNavigationTitle("销售订单量");
        }
        if (TextUtils.equals(dateType, "-1")) {
            indicatorKeys = "employ_detail_online_kpi,employ_detail_online_trend,employ_detail_online_rank";
        } else {
            indicatorKeys = "employ_detail_kpi,employ_detail_trend,employ_detail_rank";
        }
        requestChartData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestChartData() {
        ApiService service = ApiClient.createService(ApiService.class);
        HashMap<String, String> infos = new HashMap<>();
        infos.put("indicatorKey", indicatorKeys);
        infos.put("kpiId", kpiId);
        // With "-1", only the keys and kpi id are sent. On the first request, dateValue holds the
        // intent's value while year comes from the descriptor.
        if (!TextUtils.equals(dateType, "-1")) {
            infos.put("dateType", dateType);
            infos.put("dateValue", dateValue);
            infos.put("year", CalendarDateHelper.getYearLabel(dateDescripter));
        }
        // The composes run in order: scheduler switching, then response unwrapping, then binding
        // to the activity lifecycle so the subscription ends with the screen.
        service.getSaleChartThird("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(infos).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(this, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<SaleChartModel>(this, this, true, true) {
                    @Override
                    public void onSuccess(SaleChartModel saleChartModel) {
                        showData(saleChartModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request shows the same no-data layout as a null response.
                        e.printStackTrace();
                        dataLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showData(SaleChartModel data) {
        if (data == null) {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            List<KpiListBean> temp = new ArrayList<>();
            shopNameText.setText(data.getShopname());

            timeText.setText(getString(R.string.bi_statistics_time, data.getStatisticsTime()));
            temp.addAll(data.getKpi_list());

            // The column count follows the KPI count. One KPI sits in a horizontal row, two share
            // a two-column grid, and three or more use three columns, so five KPIs give rows of 3
            // and 2. With zero KPIs the recycler keeps its earlier layout manager and adapter.
            if (temp.size() > 0) {
                if (temp.size() == 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                } else if (temp.size() == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, temp.size()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
                recyclerView.setAdapter(new KpiAdapter2(this, temp));
            }
            if (data.getLine_list() != null && data.getLine_list().size() > 0) {
                lineChart.setLineData(data.getLine_list(), TextFormatUtils.isOtherType(kpiId));
                lineChart.setVisibility(View.VISIBLE);
            } else {
                lineChart.setVisibility(View.GONE);
            }
            List<BarListBean> barList = data.getBar_list();
            if (barList != null && barList.size() > 0) {
                // Only the first bar-list entry is drawn. Its maxRate becomes the chart maximum,
                // and its list is parsed as order counts.
                BarListBean barListBean = barList.get(0);
                BarDataEntity dataEntity = new BarDataEntity();
                dataEntity.setMax(barListBean.getMaxRate());
                dataEntity.parseOrderCountData(barListBean.getList());
                // The axis is cleared before new data is set, so a reload after a date change
                // starts from fresh axis state.
                barChart.clearAxis();
                barChart.setShowAxis(true);
                barChart.setBarTitle(barListBean.getTitle());
                barChart.setData(dataEntity);
                barChart.setVisibility(View.VISIBLE);
            } else {
                barChart.setVisibility(View.GONE);
            }
        }
    }
}
