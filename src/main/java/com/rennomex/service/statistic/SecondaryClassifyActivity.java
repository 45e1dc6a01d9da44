/*
 * Shows the second- and third-level category breakdown for one kpi. There are three variants,
 * chosen by pageType from the intent: 1 and 2 use the sale header with a line chart, 2 adds its
 * own date row and calendar, and 5 uses the unit-price header. All extras are read before
 * super.onCreate because the base class runs initView and initData, which need them. initView adds
 * the list headers in a fixed order and wires the time bar; loadData calls the presenter method
 * matching pageType, which answers through showSecondaryClassify, showNoData or showContent.
 * Tapping a category opens ScaleDetailsActivity with a type mapped from pageType.
 */
package com.rennomex.service.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DisplayUtil;
import com.rennomex.service.R;
import com.rennomex.service.statistic.adapter.SecondaryClassifyAdapter;
import com.rennomex.service.statistic.bean.BarInfoBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.contract.SecondaryClassifyContract;
import com.rennomex.service.statistic.data.SecondaryClassifyApi;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.SelectTimeBar;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.chart.HorBarXAxis;
import com.rennomex.service.widget.chart.lineChart.KpiAndLineChartView;
import com.rennomex.service.widget.dialog.CalendarDialog;
import com.jd.rx_net_login_lib.net.LogUtils;

import java.util.List;

/**
 * 二级分类
 */

public class SecondaryClassifyActivity extends StatisticBase implements SecondaryClassifyContract.SecondaryClassifyView {

    private ListView listView;
    private int pageType;
    private String title;
    private String kpiId;
    private String wjSoType;
    private String drillId;
    private String dateType;
    private String dateValue;
    /**
     * Passed on to ScaleDetailsActivity, which uses it as its count column title when it is
     * non-empty.
     */
    private String kpiText;
    private SecondaryClassifyAdapter adapter;
    /**
     * Built in code and added as a list header. Its maximum is set from the same max rate given to
     * the adapter, so the axis and the rows share one scale.
     */
    private HorBarXAxis xAxis;
    private KpiAndLineChartView lineChart;
    private SecondaryClassifyApi presenter;
    private TextView unitPriceText;
    private TextView headerText;
    private View emptyView;
    private TextView timeText;
    private DateDescripter dateDescripter;
    private CalendarDialog datePicker;

    /**
     * 页面打开
     *
     * @param context context
     * @param pageType   type statistic fragment page type
     * @param wjSoType   wjSoType
     * @param kpiId      kpiId
     * @param drillId    drillId
     * @param dateType   dateType
     */
    public static void start(Context context, int pageType, String title, String kpiId, String wjSoType,
                             String drillId, String dateType, String value, String kpiText, DateDescripter dateDescripter) {
        Intent intent = new Intent(context, SecondaryClassifyActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("title", title);
        intent.putExtra("kpiId", kpiId);
        intent.putExtra("wjSoType", wjSoType);
        intent.putExtra("drillId", drillId);
        intent.putExtra("dateType", dateType);
        intent.putExtra("dateValue", value);
        intent.putExtra("kpiText", kpiText);
        intent.putExtra("dateDescripter", dateDescripter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("pageType", -1);
        title = intent.getStringExtra("title");
        wjSoType = intent.getStringExtra("wjSoType");
        kpiId = intent.getStringExtra("kpiId");
        drillId = intent.getStringExtra("drillId");
        dateType = intent.getStringExtra("dateType");
        dateValue = intent.getStringExtra("dateValue");
        kpiText = intent.getStringExtra("kpiText");
        dateDescripter = (DateDescripter) intent.getSerializableExtra("dateDescripter");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secondary;
    }

    @Override
    protected void initView() {
        setNavigationTitle(title);
        setNavigationBarBackground(R.color.white);
        listView = (ListView) findViewById(R.id.secondary_lv);
        emptyView = findViewById(R.id.secondary_empty_view);
        adapter = new SecondaryClassifyAdapter(this);
        adapter.setClickListener(new SecondaryClassifyAdapter.OnClassifyClickListener() {
            @Override
            public void onClassifyClick(String classifyId) {
                // Mapping: pageType 5 gives type 1, pageType 1 gives type 2, and anything else,
                // including 2, gives type 3. Type 3 is the only one whose detail rows are
                // clickable.
                int type;
                if (pageType == 5) {
                    type = 1;
                } else if (pageType == 1) {
                    type = 2;
                } else {
                    type = 3;
                }
                ScaleDetailsActivity.start(SecondaryClassifyActivity.this, type, kpiId, wjSoType, classifyId, kpiText, dateDescripter, dateType);
            }
        });
        xAxis = new HorBarXAxis(this);
        xAxis.setPadding(DisplayUtil.dp2px(this, 94.0F), 20, DisplayUtil.dp2px(this, 15.0F), 0);

        // A ListView shows headers in the order they are added, so the variant header goes in
        // before addListHeaders and sits above the title text and the axis.
        if (pageType == 5) {
            xAxis.setVisibility(View.GONE);
            addUnitPriceHeader();
        } else {
            addSaleHeader();
        }
        // All headers are added before listView.setAdapter below.
        addListHeaders();
        initTimeBar();
        listView.setAdapter(adapter);
    }

    private void addListHeaders() {
        headerText = new TextView(this);
        headerText.setTextColor(getResources().getColor(R.color.app_red));
        headerText.setTextSize(16.0F);
        String title = pageType == 5 ? "二、三级分类客单价" : "二、三级分类占比";
        headerText.setText(title);
        headerText.setPadding(20, 20, 20, 20);
        listView.addHeaderView(headerText);
        listView.addHeaderView(xAxis);
    }

    private void initTimeBar() {
        SelectTimeBar timeBar = (SelectTimeBar) findViewById(R.id.secondary_select_time_bar);
        // The goods variant chooses its date in the header calendar instead, so this bar is hidden
        // for it.
        if (pageType == 2) {
            timeBar.setVisibility(View.GONE);
        } else {
            if (pageType == 5) {
                timeBar.setUnitPriceMode(true);
            }
            // The bar starts on the intent's date type so that it matches the first load.
            timeBar.setStatus(dateType);
            timeBar.setOnTimeSelectedListener(new SelectTimeBar.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(String type) {
                    dateType = type;
                    // The field is updated before loading because cases 2 and 5 of loadData read
                    // the field, not the argument.
                    loadData(dateType);
                }
            });
        }
    }

    private void addSaleHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_secondary_sale, null);
        lineChart = (KpiAndLineChartView) headerView.findViewById(R.id.header_secondary_kpi_chart);
        // Only pageType 2 shows the time row and creates timeText and datePicker. Other code reads
        // timeText only after checking for pageType 2.
        if (pageType == 2) {
            View headerTime = headerView.findViewById(R.id.header_secondary_time);
            headerTime.setVisibility(View.VISIBLE);
            timeText = (TextView) headerTime.findViewById(R.id.tv_statistic_time);
            headerTime.findViewById(R.id.btn_change_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    datePicker.showWithDate(dateDescripter);
                }
            });
            datePicker = CalendarDateHelper.createYearCalendar(this);
            datePicker.setDateListener(new CalendarDialog.OnDateChangeListener() {
                @Override
                public void onDateChanged(CalendarDialog calendarDialog, DateDescripter dateDescripter) {
                    // The parameter shadows the field, hence the qualified assignment.
                    SecondaryClassifyActivity.this.dateDescripter = dateDescripter;
                    refreshDate();
                    calendarDialog.dismiss();
                }
            });
        }

        listView.addHeaderView(headerView);
    }

    private void refreshDate() {
        dateValue = CalendarDateHelper.getDisplayText(dateDescripter);
        // Both fields are recomputed before loading because loadData case 2 reads this.dateType
        // and dateValue.
        dateType = CalendarDateHelper.getDefaultStatusCode(dateDescripter);
        loadData(dateType);
    }

    private void addUnitPriceHeader() {
        // The axis is hidden here as well as in initView, so the unit-price variant never shows it
        // even though addListHeaders still adds it.
        xAxis.setVisibility(View.GONE);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_secondary_unit_price, null);
        unitPriceText = (TextView) headerView.findViewById(R.id.header_secondary_tv);
        listView.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        presenter = new SecondaryClassifyApi(this, this);
        loadData(dateType);
    }

    /**
     * Only case 1 uses the dateType argument. Every caller sets the field to the same value first,
     * so all three cases see the same type.
     */
    private void loadData(String dateType) {
        switch (pageType) {
            case 1:
                presenter.loadSecondaryClassify(kpiId, wjSoType, drillId, dateType);
                break;
            case 2:
                presenter.loadSecondaryGoodsDetail(kpiId, wjSoType, drillId, this.dateType, dateValue, CalendarDateHelper.getYearLabel(dateDescripter));
                break;
            case 5:
                presenter.loadUnitPriceLv2(wjSoType, drillId, this.dateType);
                break;
            // Other page types send no request.
            default:
                break;
        }
    }

    @Override
    public void showSecondaryClassify(String statisticsTime, List<LineListBean> lineList, List<KpiListBean> kpiList, BarInfoBean bean, String filterKey) {
        setNavigationTitleWidth(148);
        // The time goes to the navigation right text unless this is pageType 2 with a non-empty
        // time, which is written into the header label instead. For example, pageType 2 with an
        // empty time still uses the navigation text.
        if (TextUtils.isEmpty(statisticsTime) || pageType != 2) {
            setNavigationRightText(getString(R.string.bi_statistics_time_title, statisticsTime), null);
            setNavigationRightTextColor(getResources().getColor(R.color.text_gray), 11.0F);
        } else {
            timeText.setText(getString(R.string.bi_statistics_time, statisticsTime));
        }

        if (pageType == 5) {
            showUnitPriceData(kpiList, bean, filterKey);
        } else {
            showSaleData(lineList, kpiList, bean, filterKey);
        }
    }

    private void showUnitPriceData(List<KpiListBean> kpiList, BarInfoBean bean, String filterKey) {
        // Only the first KPI is shown, as a colored name and value in the unit-price header.
        if (kpiList != null && kpiList.size() > 0) {
            String keyName = kpiList.get(0).getKeyname();
            String keyValue = kpiList.get(0).getKeyvalue();
            TextFormatUtils.setColoredText(this, unitPriceText, keyName, keyValue);
        }

        // The list is cleared and refreshed before the check below, so old rows disappear even
        // when the bean lacks maxNum and nothing is added.
        adapter.clearData();
        adapter.notifyDataSetChanged();

        // Rows are added only when maxNum exists, and maxNum serves as the adapter's unit-price
        // scale.
        if (bean != null && bean.getMaxNum() != null) {
            adapter.setSortKey(filterKey);
            adapter.setPageType(pageType);
            adapter.setUnitPrice(bean.getMaxNum());
            adapter.addData(bean.getBar_list_lvl2());
        }
    }

    private void showSaleData(List<LineListBean> lineList, List<KpiListBean> kpiList, BarInfoBean bean, String filterKey) {
        // The line chart is refilled on every response, even when the bar data is unusable.
        lineChart.setData(kpiList, lineList, TextFormatUtils.isOtherType(kpiId));

        // Both are cleared first, so a response without a max rate leaves an empty list rather
        // than stale bars.
        xAxis.clear();
        adapter.clearData();

        // The logging branch is taken when the bean or its maximum is missing, and bars are drawn
        // only in the else branch.
        if (bean == null || bean.getMaxRate() == null) {
            LogUtils.logError(className, "Error ,barInfoBean :" + bean + ",barInfoBean.getMaxRate:" + (bean == null ? null : bean.getMaxRate()));
        } else {
            xAxis.setMax(bean.getMaxRate().doubleValue());
            adapter.setSortKey(filterKey);
            // The sort key comes from the presenter's filterKey, while the adapter's filter key is
            // the display date value.
            adapter.setFilterKey(dateValue);
            adapter.setPageType(pageType);
            adapter.setMaxValue(bean.getMaxRate().doubleValue());
            adapter.addData(bean.getBar_list_lvl2());
        }
    }

    @Override
    public void showNoData() {
        // The goods variant hides its own chart, title, axis and rows and clears the time label
        // instead of using the base empty state.
        if (pageType == 2) {
            emptyView.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
            adapter.clearData();
            adapter.notifyDataSetChanged();
            timeText.setText("");
            headerText.setVisibility(View.GONE);
            xAxis.setVisibility(View.GONE);
        } else {
            // The other variants use the base class's empty state.
            super.showNoData();
        }
    }

    @Override
    public void showContent() {
        // Reverses the goods empty state from showNoData.
        if (pageType == 2) {
            // Only the empty view is toggled back for the rows; the list stays as showNoData left
            // it until new data arrives.
            emptyView.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            headerText.setVisibility(View.VISIBLE);
            xAxis.setVisibility(View.VISIBLE);
        } else {
            super.showContent();
        }
    }
}
