/*
 * Builds a composite view from widget_kpi_chart: a KPI grid, a line chart with x and y captions,
 * and a row of CircleLegend items. setData fills or hides the grid, then either passes the series
 * to bindLineData or clears the chart, captions and legend. bindLineData styles each series, adds
 * one legend entry per series, picks the longest series for x labels and tracks the largest value.
 * It then hands data sets, labels and y maximum to a new LineChartStyler in that order.
 */
package com.rennomex.service.widget.chart.lineChart;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.g;
import com.boredream.bdcodehelper.util.n;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.rennomex.service.R;
import com.rennomex.service.statistic.adapter.KpiAdapter;
import com.rennomex.service.statistic.bean.KpiListBean;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.calendar.custome.GridViewWithScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：带kpi指标的折线图<br>
 * <p>
 * 图例文本和颜色的设置步骤：
 * 1. 设置LineListBean的title。图例文本和图表提示的文本，都会使用这个title。
 * 2. LineListBean的color，如果不设置，使用R.color.bi_text_label；如果设置了，就使用设置的颜色。（注意格式：#FFFFFF，# + Hex）
 */

public class KpiAndLineChartView extends FrameLayout {

    private KpiAdapter kpiAdapter;
    private GridViewWithScroll gridView;
    private MyLineChart lineChart;
    private LinearLayout legendLayout;
    private TextView xDescView, yDescView;

    public KpiAndLineChartView(@NonNull Context context) {
        this(context, null);
    }

    public KpiAndLineChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KpiAndLineChartView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated unattached; its children are looked up and resized first, and it
        // is added to this view only at the end of the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_kpi_chart, (ViewGroup) getRootView(), false);

        gridView = (GridViewWithScroll) view.findViewById(R.id.kpi_chart_gv);
        xDescView = (TextView) view.findViewById(R.id.kpi_chart_x_desc);
        yDescView = (TextView) view.findViewById(R.id.kpi_chart_y_desc);
        legendLayout = (LinearLayout) view.findViewById(R.id.kpi_chart_legend_layout);

        kpiAdapter = new KpiAdapter(context);
        gridView.setAdapter(kpiAdapter);

        lineChart = (MyLineChart) view.findViewById(R.id.kpi_chart_linechart);
        int screenHeight = n.b(context);
        ViewGroup.LayoutParams lineParams = lineChart.getLayoutParams();
        // The chart is a quarter of the value from n.b; for example, 1920 gives a chart 480 pixels
        // high.
        lineParams.height = screenHeight / 4;
        lineChart.setLayoutParams(lineParams);

        RelativeLayout chartContainer = (RelativeLayout) view.findViewById(R.id.kpi_chart_linechart_container);
        ViewGroup.LayoutParams contLineParams = chartContainer.getLayoutParams();
        // The container is taller than the chart by g.a(context, 24f), so the chart's own height
        // is the smaller of the two.
        contLineParams.height = screenHeight / 4 + g.a(context, 24f);
        chartContainer.setLayoutParams(contLineParams);

        addView(view);
    }

    /**
     * A null or empty KPI list hides the grid. A null or empty line list empties the chart, blanks
     * both captions and removes every legend entry. isNormal is passed on to format the y-axis
     * labels.
     */
    public void setData(List<KpiListBean> kpiListBeans, List<LineListBean> lineListBeans, boolean isNormal) {
        //KPI指标，条目为多列布局，GridViewWithScroll
        if (kpiListBeans != null && kpiListBeans.size() > 0) {
            kpiAdapter.clear();
            kpiAdapter.setItems(kpiListBeans);
            kpiAdapter.adjustColumns(gridView);
            gridView.setVisibility(VISIBLE);
        } else {
            gridView.setVisibility(GONE);
        }

        //Line Chart
        if (lineListBeans != null && lineListBeans.size() > 0) {
            bindLineData(lineListBeans, isNormal);
        } else {
            lineChart.u();
            lineChart.h();
            lineChart.invalidate();

            xDescView.setText("");
            yDescView.setText("");
            legendLayout.removeAllViews();
        }
    }

    public void setLineData(List<LineListBean> lineListBeans, boolean isNormal) {
        // Passing null for the KPIs means a line-only update always hides the grid.
        setData(null, lineListBeans, isNormal);
    }

    private void bindLineData(List<LineListBean> lineListBeans, boolean isNormal) {
        // A fresh styler is created on each bind, so the chart style is reapplied every time data
        // arrives.
        LineChartStyler styler = new LineChartStyler(getContext(), lineChart);

        List<LineDataSet> lineDataSets = new ArrayList<>();
        legendLayout.removeAllViews();

        // maxY starts at 0, so if every value is 0 or negative the maximum stays 0, and
        // setYAxisRange then raises the axis top to 10.
        Float maxY = 0f;
        List<LineListBean.ListBean> xlabels = new ArrayList<>();
        for (LineListBean data : lineListBeans) {
            String colorHex = data.getColor();
            int color = getContext().getResources().getColor(R.color.bi_text_label);
            if (!TextUtils.isEmpty(colorHex)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a malformed color aborts the whole bind.
                color = Color.parseColor(colorHex);
            }

            LineDataSet dataSet = styler.createDataSet(toEntries(data.getList()), data.getTitle(), color);
            lineDataSets.add(dataSet);

            //每增加一个data，就更换一下x轴和y轴的文本
            xDescView.setText(data.getxName());
            yDescView.setText(data.getyName());

            addLegend(color, data.getTitle());

            //检索出最长的x轴的数据，也就是个数最多的
            if (TextFormatUtils.isNotEmpty(data.getList()) && data.getList().size() > xlabels.size()) {
                xlabels.clear();
                xlabels.addAll(data.getList());
            }

            // Like the check above, this loop skips a series whose list is null.
            if (data.getList() != null) {
                for (LineListBean.ListBean listBean : data.getList()) {
                    if (maxY < listBean.getKeyvalue()) maxY = listBean.getKeyvalue();
                }
            }
        }
        // Order matters: the data sets are installed first, then the label formatter, then the y
        // range and its formatter.
        styler.setDataSets(lineDataSets);
        styler.setXLabels(xlabels);
        styler.setYAxisRange(maxY, isNormal);
    }

    private void addLegend(int color, String text) {
        CircleLegend legend = new CircleLegend(getContext());
        legend.setText(text);
        // CircleLegend uses this value as left padding, and its circle diameter is that padding
        // minus 5.
        legend.setCircleRadius(g.a(getContext(), 10f));
        legend.setCircleColor(color);
        legend.setTextColor(getContext().getResources().getColor(R.color.chart_xy_desc));
        legend.setTextSize(10f);

        legendLayout.addView(legend);
    }

    /**
     * Each point's x is its list index, so x values 0..n-1 line up with the label positions used
     * by the styler's formatter. A null or empty list yields an empty entry list.
     */
    private List<Entry> toEntries(List<LineListBean.ListBean> list) {
        List<Entry> entries = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LineListBean.ListBean listBean = list.get(i);
                Float value = listBean.getKeyvalue();
                String keyname = listBean.getKeyname();
                entries.add(new Entry(i, value, keyname));
            }
        }

        return entries;
    }

}
