/*
 * Displays order-count statistics as a KPI and line chart header above a tabbed pager of
 * horizontal bar charts, for one of several page kinds chosen by tabIndex. onAttach copies the
 * arguments into inherited fields (soType, statisticKey, tabIndex, title, unitName, parentId).
 * initView binds views and, for tab 2 only, builds the date filter; initData creates the
 * OrderCountApi presenter that requestData calls. The presenter answers through showSaleChart, which
 * fills the header and rebuilds one bar chart per bar list; clicking a bar opens a deeper screen
 * with the current keys. For tab 2, showNoData and showContent swap the charts for an empty view instead
 * of using the superclass handling.
 */
package com.rennomex.service.statistic.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DeviceUtil;
import com.rennomex.service.R;
import com.rennomex.service.statistic.OrderCountActivity;
import com.rennomex.service.statistic.SecondaryClassifyActivity;
import com.rennomex.service.statistic.adapter.ViewPagerAdapter;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.bean.BarListBean;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.contract.SaleChartContract;
import com.rennomex.service.statistic.data.OrderCountApi;
import com.rennomex.service.statistic.util.CalendarDateHelper;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.PagerSlidingTabStrip;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.chart.HorBarChart;
import com.rennomex.service.widget.chart.lineChart.KpiAndLineChartView;
import com.jd.rx_net_login_lib.net.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCountFragment extends StatisticFragment implements SaleChartContract.SaleChartView {

    private List<View> chartList;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private KpiAndLineChartView kpiChartView;
    private ViewPagerAdapter chartPagerAdapter;
    private List<String> chartTitles;
    private String titleString;
    private String secondCategoryId;
    private com.rennomex.service.widget.dialog.CalendarDialog datePicker;
    private DateDescripter dateDescripter;
    private View emptyView;
    private TextView timeText;
    private TextView titleText;
    private LinearLayout stripLayout;
    private OrderCountApi presenter;
    /**
     * Makes loadData request only once; date changes and setPeriod reload directly.
     */
    private boolean loaded;

    /**
     * The overloads differ in how the date arrives. The string versions store it under "dateType",
     * which onAttach reads into title. The DateDescripter versions store it under
     * "dateDescripter", which onAttach lets override title. The tab goes under "type", the kpi id
     * under "kpiId", and parentId under "drillId".
     */
    public static OrderCountFragment newInstance(int tab, String typeNmae, String wjSoType, String type, String dateType) {
        Bundle extras = new Bundle();
        extras.putInt("type", tab);
        extras.putString("titleString", typeNmae);
        extras.putString("wjSoType", wjSoType);
        extras.putString("kpiId", type);
        extras.putSerializable("dateType", dateType);
        OrderCountFragment orderCountFragment = new OrderCountFragment();
        orderCountFragment.setArguments(extras);
        return orderCountFragment;
    }

    public static OrderCountFragment newInstance(int tab, String typeNmae, String wjSoType, String type, DateDescripter dateDescripter) {
        Bundle extras = new Bundle();
        extras.putInt("type", tab);
        extras.putString("titleString", typeNmae);
        extras.putString("wjSoType", wjSoType);
        extras.putString("kpiId", type);
        extras.putSerializable("dateDescripter", dateDescripter);
        OrderCountFragment orderCountFragment = new OrderCountFragment();
        orderCountFragment.setArguments(extras);
        return orderCountFragment;
    }

    /**
     * Same as the first overload plus a drill id; the date string still travels under the
     * "dateType" key.
     */
    public static OrderCountFragment newInstance(int tab, String typeNmae, String wjSoType, String type, String parentId, String dateText) {
        Bundle extras = new Bundle();
        extras.putInt("type", tab);
        extras.putString("titleString", typeNmae);
        extras.putString("wjSoType", wjSoType);
        extras.putString("kpiId", type);
        extras.putString("drillId", parentId);
        extras.putSerializable("dateType", dateText);
        OrderCountFragment orderCountFragment = new OrderCountFragment();
        orderCountFragment.setArguments(extras);
        return orderCountFragment;
    }

    /**
     * Adds the second-category id, which requestData passes only to the brand request for tab 4.
     */
    public static OrderCountFragment newInstance(int tab, String typeNmae, String wjSoType, String type, String parentId, String markData, DateDescripter dateDescripter) {
        Bundle extras = new Bundle();
        extras.putInt("type", tab);
        extras.putString("titleString", typeNmae);
        extras.putString("wjSoType", wjSoType);
        extras.putString("kpiId", type);
        extras.putString("drillId", parentId);
        extras.putString("secondCategoryId", markData);
        extras.putSerializable("dateDescripter", dateDescripter);
        OrderCountFragment orderCountFragment = new OrderCountFragment();
        orderCountFragment.setArguments(extras);
        return orderCountFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        soType = getArguments().getString("wjSoType");
        statisticKey = getArguments().getString("kpiId");
        // A missing tab gives -1, which matches no case in requestData, so no request is made.
        tabIndex = getArguments().getInt("type", -1);
        titleString = getArguments().getString("titleString");
        parentId = getArguments().getString("drillId");
        secondCategoryId = getArguments().getString("secondCategoryId");
        // title holds the date type code sent to the presenter; it starts from the plain
        // "dateType" string.
        title = getArguments().getString("dateType");
        dateDescripter = (DateDescripter) getArguments().getSerializable("dateDescripter");
        // A passed date descriptor wins over the "dateType" string: unitName takes its display
        // text and title its default status code.
        if (TextFormatUtils.isNotEmpty(dateDescripter)) {
            unitName = CalendarDateHelper.getDisplayText(dateDescripter);
            title = CalendarDateHelper.getDefaultStatusCode(dateDescripter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_count;
    }

    @Override
    protected void initView() {
        setToolbarTitleRes(148);
        emptyView = findView(R.id.order_count_empty);
        titleText = findView(R.id.order_count_text);
        stripLayout = findView(R.id.order_count_strip_layout);
        initDateFilter();
        initViewPager();
    }

    private void initDateFilter() {
        // kpiChartView is bound for every tab. The rest of this method applies to tab 2 only, so
        // timeText and datePicker stay null on other tabs, and every later use of them is guarded
        // by tabIndex == 2.
        kpiChartView = findView(R.id.order_count_header);
        if (tabIndex == 2) {
            LinearLayout filterLayout = findView(R.id.order_count_select_time_btn);
            filterLayout.setVisibility(View.VISIBLE);
            timeText = (TextView) filterLayout.findViewById(R.id.tv_statistic_time);
            LogUtils.logDebug("devuser", "date type :" + title);

            filterLayout.findViewById(R.id.btn_change_time).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // datePicker is assigned further down in this same method, before any click
                    // can happen.
                    datePicker.showWithDate(dateDescripter);
                }
            });

            // Only statistic keys "5" and "4" get the day-and-year picker.
            if (TextUtils.equals(statisticKey, "5") || TextUtils.equals(statisticKey, "4")) {
                //年和日
                datePicker = CalendarDateHelper.createDayAndYearCalendar(host);
            } else {
                //仅有年
                datePicker = CalendarDateHelper.createYearCalendar(host);
            }

            datePicker.setDateListener(new com.rennomex.service.widget.dialog.CalendarDialog.OnDateChangeListener() {
                @Override
                public void onDateChanged(com.rennomex.service.widget.dialog.CalendarDialog dialog, DateDescripter descripter) {
                    // A new date recomputes unitName and title and reloads immediately, bypassing
                    // the loaded flag.
                    dateDescripter = descripter;
                    refreshDates();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * unitName is the display text sent as the date value; title is the status code sent as the
     * date type.
     */
    private void refreshDates() {
        unitName = CalendarDateHelper.getDisplayText(dateDescripter);
        title = CalendarDateHelper.getDefaultStatusCode(dateDescripter);
        requestData();
    }

    private void initViewPager() {
        chartList = new ArrayList<View>();
        chartTitles = new ArrayList<String>();
        viewPager = (ViewPager) findView(R.id.order_count_vp);
        // The adapter keeps chartList, and renderBars mutates that list in place, so it must not
        // be reassigned.
        chartPagerAdapter = new ViewPagerAdapter(chartList);
        chartPagerAdapter.setTitles(chartTitles);
        viewPager.setAdapter(chartPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching among a few
        // bar charts does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabStrip = findView(R.id.order_count_strip);
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setIndicatorHeight(DeviceUtil.dp2px(host, 2.0F));
        tabStrip.setIndicatorColorResource(R.color.text_red);
        tabStrip.setLineSizeByText(true);
        tabStrip.setTextColorResource(R.color.text_black);
        tabStrip.setSelectTabTextColorResource(R.color.text_red);
        tabStrip.setTextSize(DeviceUtil.sp2px(14.0F, host));
        tabStrip.setSelectTabTextSize(DeviceUtil.sp2px(14.0F, host));

        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pager in step with tab taps on the strip.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // requestData depends on this presenter, so any data load requires initData to have run.
        presenter = new OrderCountApi(host, this);
    }

    // 根据页面类型加载数据
    private void requestData() {
        // Cases 1 and 6 send only the keys and title, with 6 adding parentId. Cases 2 to 4 also
        // send unitName and the year label of dateDescripter; 3 and 4 add parentId, and 4 also
        // adds secondCategoryId. Any other tab, including the -1 default, sends nothing.
        switch (tabIndex) {
            case 1:
                presenter.loadOrderCount(statisticKey, soType, title);
                break;
            case 2:
                presenter.loadGoodsDetailByCategory(statisticKey, soType, title, unitName, CalendarDateHelper.getYearLabel(dateDescripter));
                break;
            case 3:
                presenter.loadGoodsDetailByCategoryLv3(statisticKey, soType, parentId, title, unitName, CalendarDateHelper.getYearLabel(dateDescripter));
                break;
            case 4:
                presenter.loadGoodsDetailByBrand(statisticKey, soType, parentId, title, unitName, secondCategoryId,
                        CalendarDateHelper.getYearLabel(dateDescripter));
                break;
            case 6:
                presenter.loadMerchantOrderCount(statisticKey, soType, title, parentId);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        // The first call loads and sets the flag, so later calls do not reload.
        if (!loaded) {
            requestData();
            loaded = true;
        }
    }

    @Override
    public void setPeriod(String type) {
        super.setPeriod(type);
        // The new period string becomes the date type and reloads at once, regardless of loaded.
        this.title = type;
        requestData();
    }

    @Override
    public void showSaleChart(String statisticTime, List<KpiListBean> kpiList, List<LineListBean> lineList, List<BarListBean> barList) {
        showStatisticTime(statisticTime);
        // The header's mode flag comes from TextFormatUtils.isOtherType applied to statisticKey.
        kpiChartView.setData(kpiList, lineList, TextFormatUtils.isOtherType(statisticKey));
        renderBars(barList);
    }

    //加入时间显示
    private void showStatisticTime(String time) {
        // An empty time leaves the current label untouched.
        if (TextFormatUtils.isEmpty(time))
            return;

        // Tabs 3 and 4 show no time. Tab 2 writes into the filter row, the only tab where timeText
        // exists; every other tab puts the time in the toolbar.
        if (tabIndex != 4 && tabIndex != 3) {
            if (tabIndex == 2) {
                timeText.setText(getString(R.string.bi_statistics_time_cn, time));
            } else
                setToolbarTitle(time);
        }
    }

    /**
     * Default drill for bars without a special type: opens SecondaryClassifyActivity with the
     * clicked bar's id and name plus this page's tab, keys, date type, unitName, title and
     * descriptor.
     */
    private HorBarChart.HorBarClickListener barClickListener = new HorBarChart.HorBarClickListener() {
        @Override
        public void onBarClick(int position, BarDataEntity.BarDataType type) {
            String typeId = type.getId();
            String typeNmae = type.getTypeName();
            SecondaryClassifyActivity.start(host, tabIndex, typeNmae, statisticKey, soType, typeId, title, unitName, titleString, dateDescripter);
        }
    };

    private void renderBars(List<BarListBean> barList) {
        // Rebuilt from scratch on every response, so the pager never keeps charts from an earlier
        // request.
        chartList.clear();
        chartTitles.clear();
        if (null != barList && barList.size() != 0) {
            for (BarListBean barListBean : barList) {
                // Set on every pass, so the last bar list's title remains; it is shown only when
                // there is exactly one list.
                titleText.setText(barListBean.getTitle());
                chartTitles.add(barListBean.getTitle());
                BarDataEntity data = new BarDataEntity();
                data.setMax(barListBean.getMaxRate());
                data.parseOrderCountData(barListBean.getList());
                // Chart style passed to setData: 1 by default, 3 for tabs 3 and 4 or the merchant
                // level-2 keys, 2 for the shop keys. Style 2 and 3 charts get no click listener,
                // so their bars do not drill.
                int type = 1;
                final HorBarChart barChart = new HorBarChart(host);
                if (tabIndex == 4 || tabIndex == 3 || TextUtils.equals(barListBean.getType(), "data_overview_rate_mct_lvl2") || TextUtils.equals(barListBean.getType(), "data_overview_online_rate_mct_lvl2")) {
                    type= 3;
                }else if(TextUtils.equals(barListBean.getType(), "data_overview_online_rate_shop_lvl1") || TextUtils.equals(barListBean.getType(), "data_overview_rate_shop_lvl")){
                    type = 2;
                }else if(TextUtils.equals(barListBean.getType(), "data_overview_rate_mct_lvl1") || TextUtils.equals(barListBean.getType(), "data_overview_online_rate_mct_lvl1")){
                    // Merchant level-1 bars open OrderCountActivity with page kind 6 and the
                    // clicked bar's id as drill id. Page kind 6 is the tab value whose requestData
                    // case calls loadMerchantOrderCount.
                    barChart.setOnHorBarClickListener(new HorBarChart.HorBarClickListener() {
                        @Override
                        public void onBarClick(int position, BarDataEntity.BarDataType barDataType) {
                            String typeId = barDataType.getId();
                            String typeNmae = barDataType.getTypeName();
                            OrderCountActivity.startWithDrillAndDateType(host,typeNmae,6,soType,statisticKey,typeId,title);

                        }
                    });
                }else {
                    barChart.setOnHorBarClickListener(barClickListener);
                }
                chartList.add(barChart);
                barChart.setShowAxis(true);// 显示坐标轴
                barChart.setData(type, data);
            }
            // A single list shows its title as plain text; several lists show the tab strip
            // instead.
            if (barList.size() == 1) {
                titleText.setVisibility(View.VISIBLE);
                stripLayout.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.GONE);
                stripLayout.setVisibility(View.VISIBLE);
            }
            chartPagerAdapter.setTitles(chartTitles);
            // Rebinds the strip to the pager so its tabs follow the new titles.
            tabStrip.setViewPager(viewPager);
        } else {
            // With no bar lists, the cleared lists are pushed to the adapter so the pager empties.
            chartPagerAdapter.setTitles(chartTitles);
            chartPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNoData() {
        // On tab 2, any showNoData shows the empty view, hides the header, pager, strip and title,
        // and clears the time label instead of running the superclass handling. Other tabs fall
        // through to super.
        if (tabIndex == 2) {
            emptyView.setVisibility(View.VISIBLE);
            kpiChartView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            tabStrip.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            timeText.setText("");
            return;
        }
        super.showNoData();
    }

    @Override
    public void showContent() {
        // Undoes the tab 2 empty state set by showNoData; titleText stays hidden because renderBars
        // decides its visibility.
        if (tabIndex == 2) {
            emptyView.setVisibility(View.GONE);
            kpiChartView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            tabStrip.setVisibility(View.VISIBLE);
        } else
            super.showContent();

    }
}
