/*
 * Applies a fixed style to a LineChart when constructed, by configuring the chart, legend, x axis
 * and left axis and hiding the right axis. The caller then calls setDataSets, setXLabels and
 * setYAxisRange in that order. createDataSet gives each series a shared look in a single color.
 * The dataSets list is owned by the styler and replaced on every setDataSets call.
 */
package com.rennomex.service.widget.chart.lineChart;

import android.content.Context;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.d.b.f;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.j;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.LineListBean;
import com.rennomex.service.statistic.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：折线图的样式
 */

class LineChartStyler {

    private Context context;
    private LineChart chart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Legend legend;
    private List<f> dataSets;

    LineChartStyler(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;

        leftAxis = this.chart.getAxisLeft();
        rightAxis = this.chart.getAxisRight();
        xAxis = this.chart.getXAxis();
        legend = this.chart.getLegend();

        dataSets = new ArrayList<>();

        configureChart();
        configureLegend();

        // One label color is shared by the x axis and the left axis.
        int color = this.context.getResources().getColor(R.color.bi_text_label);
        configureXAxis(color);
        configureLeftAxis(color);
    }

    private void configureChart() {
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false); //设置背景不显示网格
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);

        //设置描述
        chart.setDescription(null);
    }

    private void configureXAxis(int color) {
        xAxis.b(true);
        xAxis.a(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.b(color);
        xAxis.a(1f);
        xAxis.c(true);

        xAxis.g(10f);
        xAxis.e(context.getResources().getColor(R.color.bi_text_label));
        xAxis.b(1f);

    }

    private void configureLeftAxis(int color) {
        //配置左边Y轴样式
        leftAxis.b(true);
        leftAxis.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.c(0f); // 设置最小值为0
        leftAxis.a(10f, 10f, 0f);
        leftAxis.a(color);
        leftAxis.b(color);
        leftAxis.a(1f);

        leftAxis.e(context.getResources().getColor(R.color.bi_text_label));
        leftAxis.g(10f);

        //隐藏右侧 Y 轴
        rightAxis.b(false);
    }

    private void configureLegend() {
        //设置图注(各个曲线的文字注释)
        legend.a(Legend.LegendForm.NONE); //隐藏折线右下角的label(注释)
        legend.e(0);
        legend.a(Legend.LegendVerticalAlignment.TOP);
    }

    public LineDataSet createDataSet(List<Entry> entries, String label, int color) {
        // Entries are copied into a new list, so the data set does not keep the caller's list.
        List<Entry> values = new ArrayList<>();
        values.addAll(entries);

        LineDataSet dataSet = new LineDataSet(values, label);
        dataSet.c(color); //设置线条的颜色
        dataSet.g(color); //设置小圆点的颜色
        dataSet.f(1.2f); //设置线条的宽度
        dataSet.e(2.2f); //设置小圆点的圈的宽度
        dataSet.c(true);
        dataSet.a(9f);//设置点击点的位置的文字大小

        dataSet.d(false); //设置是否开启高亮，高亮就是点击时有一横一竖交叉线
        dataSet.c(1f);//当点击某点时，设置交叉线的宽度
        dataSet.b(15f);
        dataSet.a(LineDataSet.Mode.CUBIC_BEZIER); //设置曲线拐点样式
        dataSet.b(false); //设置是否显示点击点时的文字说明

        dataSet.a(true);//设置是否显示被填充区域的颜色
        dataSet.a(color);

        return dataSet;
    }

    public void setDataSets(List<LineDataSet> lineDataSets) {
        chart.u();
        // Clearing before adding means the chart holds only the latest sets, never an accumulation
        // across calls.
        dataSets.clear();
        dataSets.addAll(lineDataSets);

        j lineData = new j(dataSets);
        chart.setData(lineData);
        xAxis.s();
        leftAxis.s();
        chart.h();
        chart.invalidate();
    }

    void setXLabels(List<LineListBean.ListBean> list) {
        // When TextFormatUtils.isEmpty reports the list empty, the method returns without touching
        // the axis, so any earlier label count and formatter remain.
        if (TextFormatUtils.isEmpty(list)) return;

        int length = list.size();

        // Fewer than 7 labels passes the exact count with true; 7 or more always passes 7 with
        // false. For example, 4 labels give a(4, true) and 12 give a(7, false).
        if (length < 7) {
            xAxis.a(length, true);
        } else {
            xAxis.a(7, false);
        }

        List<String> list1 = new ArrayList<>();
        for (LineListBean.ListBean bean : list) {
            list1.add(bean.getKeyname());
        }
        xAxis.a(new ListAxisFormatter(list1));
    }

    void setYAxisRange(Float max, final boolean isNormal) {
        // The axis top is at least 10; otherwise it is 5% above the maximum. For example, a
        // maximum of 4 gives 10, and a maximum of 200 gives 210.
        if (max < 10) {
            leftAxis.d(10);
        } else {
            leftAxis.d(max + max * 0.05f);
        }

        leftAxis.a(5, true); //强制等分y轴

        // The anonymous formatter captures isNormal, so the label format stays fixed until
        // setYAxisRange is called again.
        leftAxis.a(new d() {
            @Override
            public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
                return TextFormatUtils.formatNumber(value, isNormal);
            }
        });
    }

    /**
     * 按x值取对应的标签文本
     */
    private class ListAxisFormatter implements d {
        private List<String> labels;

        ListAxisFormatter(List<String> list) {
            labels = list;
        }

        @Override
        public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
            // The value is truncated to int before the modulo, so indexes wrap past the end. With
            // 5 labels, 2.7 maps to index 2 and 6.0 maps to index 1.
            int index = (int) value % labels.size();
            return labels.get(index);
        }
    }
}
