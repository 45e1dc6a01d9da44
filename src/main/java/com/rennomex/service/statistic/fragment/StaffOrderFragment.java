/*
 * Shows one staff member's sales KPIs for a chosen date. initData reads the kpiId argument, starts
 * with today's date and wires up a year calendar dialog. Every date pick goes through
 * applySelectedDate, which derives dateValue and dateType, labels the period and calls
 * requestKpiData. showOrderData renders the response into a KPI grid and a row of index items, and
 * the no-data view appears when both lists are empty or the request fails. The sale-order icon
 * passes the current kpiId, title, date fields and selectedDate to SaleOrderActivity.
 */
package com.rennomex.service.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.statistic.SaleOrderActivity;
import com.rennomex.service.statistic.adapter.KpiAdapter2;
import com.rennomex.service.statistic.bean.IndexListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.StaffOrderModel;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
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

/**
 * Description：店员销售额
 */
public class StaffOrderFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container for all data views; it is toggled against noDataView so that one of the two is
     * visible after each response.
     */
    private LinearLayout staffOrderLayout;
    private View noDataView;
    private TextView tvStatisticTime;
    private Button btnChangeTime;
    private RecyclerView recyclerView;
    private TextView tvShopName;
    private TextView tvName;
    private LinearLayout lyList;
    private ImageView imvSaleOrder;

    /**
     * Sent as the kpiId request parameter; it stays empty if no arguments were supplied.
     */
    private String kpiId = "";
    /**
     * Placeholder until applySelectedDate overwrites it from selectedDate; the value "-1" switches
     * requestKpiData to a different indicator set with no date parameters.
     */
    private String dateType = "-1";
    /**
     * Display text of selectedDate, used both in the time label and as the dateValue request
     * parameter.
     */
    private String dateValue = "";
    private CalendarDialog dateDialog;
    /**
     * Current period; the dialog reopens on it and it is forwarded to SaleOrderActivity.
     */
    private DateDescripter selectedDate;

    /**
     * Stores param1 under "kpiId" so that initData can read it back, including after the fragment
     * is recreated.
     */
    public static StaffOrderFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("kpiId", param1);
        StaffOrderFragment fragment = new StaffOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_staff_order;
    }

    @Override
    protected void initView() {
        staffOrderLayout = (LinearLayout) rootView.findViewById(R.id.staff_order_layout);
        noDataView = rootView.findViewById(R.id.no_data);
        tvStatisticTime = (TextView) rootView.findViewById(R.id.tv_statistic_time);
        btnChangeTime = (Button) rootView.findViewById(R.id.btn_change_time);
        btnChangeTime.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
        tvName = (TextView) rootView.findViewById(R.id.tv_name);
        lyList = (LinearLayout) rootView.findViewById(R.id.ly_list);
        imvSaleOrder = (ImageView) rootView.findViewById(R.id.imv_sale_order);
        imvSaleOrder.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            kpiId = getArguments().getString("kpiId");
        }
        // Today's date is the default period, so the first request runs before the user opens the
        // dialog.
        selectedDate = DateDescripter.create(new Date());
        dateDialog = CalendarDateHelper.createYearCalendar(host);
        dateDialog.setDateListener(new CalendarDialog.OnDateChangeListener() {
            @Override
            public void onDateChanged(CalendarDialog dialog, DateDescripter date) {
                selectedDate = date;
                applySelectedDate();
                dialog.dismiss();
            }
        });
        // This reads tvStatisticTime, so it depends on initView having bound the views first.
        applySelectedDate();
    }

    @Override
    public void loadData() {
    }

    /**
     * Both dateValue and dateType are derived from selectedDate before the request, which keeps
     * the label, the request and the SaleOrderActivity arguments in step. The label set here is
     * provisional and is replaced by the server's statistics time in showOrderData.
     */
    private void applySelectedDate() {
        dateValue = CalendarDateHelper.getDisplayText(selectedDate);
        dateType = CalendarDateHelper.getDefaultStatusCode(selectedDate);
        String dateStr = getString(R.string.bi_statistics_time_cn, dateValue);
        tvStatisticTime.setText(dateStr);
        requestKpiData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.btn_change_time:
                dateDialog.showWithDate(selectedDate);
                break;
            case  R.id.imv_sale_order:
                // tvName holds the title taken from the index list, or the layout's own text if no
                // data has arrived yet.
                SaleOrderActivity.start(host, kpiId, tvName.getText().toString().trim(), dateType, dateValue, selectedDate);
                break;
        }
    }

    private void requestKpiData() {
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        // Default indicator pair. When dateType is "-1" it is replaced below, and dateType,
        // dateValue and year are left out of the parameters entirely.
        String indicatorKey = "employer_main_base,employer_main_kpi";
        if(TextUtils.equals(dateType, "-1")){
            indicatorKey = "employer_main_base,employ_main_online_kpi";
        }else{
            params.put("dateType", dateType);
            params.put("dateValue", dateValue);
            // The year label is taken from selectedDate separately from dateValue and is sent only
            // with date-bound requests.
            String year = CalendarDateHelper.getYearLabel(selectedDate);
            params.put("year",year);
        }
        params.put("indicatorKey", indicatorKey);
        params.put("kpiId", kpiId);
        // Results arrive on the schedulers set by SchedulerTransformer, are unwrapped by
        // ResponseTransformer, and are dropped through bindToLifecycle once the fragment's
        // lifecycle ends.
        apiService.getStaffOrder("diqinGw.dataBoard.getDataByUser", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(this.<StaffOrderModel>bindToLifecycle())
                .subscribe(new ProgressSubscriber<StaffOrderModel>(host, this, true, true) {
                    @Override
                    public void onSuccess(StaffOrderModel model) {
                        showOrderData(model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure switches to the no-data view instead of leaving the earlier
                        // data visible.
                        e.printStackTrace();
                        showEmpty();
                    }
                });
    }

    private void showOrderData(StaffOrderModel model) {
        // The server time overrides the provisional label from applySelectedDate; an empty value
        // clears the label instead of keeping the provisional text.
        if (TextFormatUtils.isNotEmpty(model.getStatisticsTime())) {
            String timeStr = getString(R.string.bi_statistics_time, model.getStatisticsTime());
            tvStatisticTime.setText(timeStr);
        }else{
            tvStatisticTime.setText("");
        }
        // The no-data view appears only when kpi_list and index_list are both empty; one non-empty
        // list is enough to show the layout.
        if (TextFormatUtils.allEmpty(model.getKpi_list(), model.getIndex_list())) {
            showEmpty();
        } else {
            showStaffOrder();
            // A fresh list per response means the new adapter never shares items with an earlier
            // one.
            List<KpiListBean> kpiList = new ArrayList<>();
            tvShopName.setText(model.getShopname());

            if (TextFormatUtils.isNotEmpty(model.getKpi_list())) {
                kpiList.addAll(model.getKpi_list());
            }

            if (model.getIndex_list() != null && model.getIndex_list().size() > 0) {
                // Zero width with weight 1 gives every item an equal share of the row, so four
                // items take a quarter each. The same params object is reused for every addView.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;

                for (IndexListBean bean : model.getIndex_list()) {
                    tvName.setText(bean.getTitle());

                    // Clears items left from an earlier pass or response before new ones are
                    // inflated.
                    lyList.removeAllViews();

                    List<IndexListBean.ListBean> dataList = bean.getList();
                    for (IndexListBean.ListBean item : dataList) {
                        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(host)
                                .inflate(R.layout.item_statistic_page_ver, null, false);
                        // An empty key name or value leaves the item layout's own text in place.
                        if (!TextUtils.isEmpty(item.getKeyname())) {
                            // This local tvName is the label inside the inflated item, not the
                            // tvName field.
                            TextView tvName = (TextView) itemLayout.findViewById(R.id.tv_name);
                            tvName.setText(item.getKeyname());
                        }
                        if (!TextUtils.isEmpty(item.getKeyvalue())) {
                            TextView tvValue = (TextView) itemLayout.findViewById(R.id.tv_value);
                            tvValue.setText(item.getKeyvalue());
                        }

                        lyList.addView(itemLayout, layoutParams);
                    }
                }
            }

            // The column count follows the number of KPIs. One KPI scrolls horizontally, two get a
            // two-column grid, and three or more use three columns, so five KPIs show as a row of
            // three and a row of two.
            if (kpiList.size() > 0) {
                if (kpiList.size() == 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
                } else if (kpiList.size() == 2) {
                    recyclerView.setLayoutManager(new GridLayoutManager(host, kpiList.size()));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(host, 3));
                }
                // A new adapter is built for each response; with no KPIs, the earlier adapter and
                // layout manager stay as they were.
                KpiAdapter2 adapter = new KpiAdapter2(host, kpiList);
                recyclerView.setAdapter(adapter);
            }
        }
    }

    private void showEmpty() {
        staffOrderLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void showStaffOrder() {
        staffOrderLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }
}
