/*
 * Horizontal bar chart built from an optional title, a RecyclerView of bar rows fed by
 * HorBarAdapter, an optional percentage x-axis and a no-data placeholder. Label width, label line
 * limit and showAxis are plain settings. They are read only when setData's posted task runs.
 * setData either shows the placeholder at once or posts a task that sizes bars from the measured
 * RecyclerView width, configures the adapter and hands it the list. Row clicks go back to
 * HorBarClickListener with the matching list entry.
 */
package com.rennomex.service.widget.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.listener.OnItemClickListener;
import com.boredream.bdcodehelper.util.DensityUtils;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.jd.rx_net_login_lib.net.LogUtils;

public class HorBarChart extends LinearLayout{
    private TextView barTitle;
    private RecyclerView recyclerView;
    private HorBarXAxis axis;
    private HorBarAdapter adapter;
    private int labelWidth;
    private int labelMaxLines;
    private boolean showAxis;
    private View noDataView;
    private HorBarClickListener clickListener;

    public interface HorBarClickListener {
        /**
         * 事项条目点击
         */
        void onBarClick(int position, BarDataEntity.BarDataType item);
    }

    public HorBarChart(Context context) {
        this(context, null);
    }

    public HorBarChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Axis and title start hidden. Defaults are a 70dp label width, stored in pixels, and three
     * label lines.
     */
    public HorBarChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_hor_bar_chart, this, true);
        barTitle = findViewById(R.id.tv_bar_title);
        recyclerView = findViewById(R.id.hor_bar_lv);
        axis = findViewById(R.id.hor_bar_axis);
        noDataView = findViewById(R.id.hor_bar_no_data);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HorBarAdapter(context);
        recyclerView.setAdapter(adapter);

        axis.setVisibility(View.GONE);
        barTitle.setVisibility(View.GONE);
        setLabelWidth(70);
        setLabelMaxLines(3);
    }

    /**
     * After each measure pass the axis is sized to the chart width minus the label column and
     * shifted right by the same amount, so its ticks start where the bars start. For a 1080px
     * chart and a 210px label width the axis is 870px wide with a 210px left margin.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams params;

        // x轴长度 = 控件布局完整长度 - 标签宽度
        params = axis.getLayoutParams();
        params.width = getMeasuredWidth() - labelWidth;
        axis.setLayoutParams(params);

        // x轴margin = 标签宽度
        axis.setMargins(labelWidth, 0, 0, 0);
    }

    /**
     * 显示x轴坐标，默认不显示
     */
    public void setShowAxis(boolean showAxis) {
        // Only stored; it takes effect when the next setData task runs, not immediately.
        this.showAxis = showAxis;
    }

    /**
     * 设置条形图的标题
     */
    public void setBarTitle(String title) {
        barTitle.setText(title);
        barTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题的位置
     * @param gravity 参考 {@link android.view.Gravity} 中的值
     *                如：Gravity.CENTER_HORIZONTAL
     */
    public void setBarTitleGravity(int gravity) {
        barTitle.setGravity(gravity);
    }

    /**
     * 设置条形的标签宽度，默认70dp
     */
    public void setLabelWidth(int width) {
        // The argument is in dp and is converted to pixels here, so getLabelWidth returns pixels,
        // not the dp passed in.
        labelWidth = DensityUtils.dp2px(getContext(), width);
    }

    /**
     * 设置标签最多显示多少行，默认3行
     */
    public void setLabelMaxLines(int maxLines) {
        labelMaxLines = maxLines;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setData(BarDataEntity entity) {
        setData(-1, entity);
    }

    public void setData(final int barMode, final BarDataEntity entity) {
        // Only a null entity or a null list shows the placeholder; a non-null empty list still
        // shows the chart with no rows.
        if (entity == null || entity.getTypeList() == null) {
            showNoDataView();
            return;
        }

        // Deferred with post so the setup runs on a later UI-thread pass, once the RecyclerView
        // has had a chance to be measured and getMeasuredWidth is meaningful.
        post(new Runnable() {
            @Override
            public void run() {
                showChartView();

                if (showAxis) {
                    // setMax appends tick labels without removing old ones, so repeated setData
                    // calls stack ticks unless clearAxis runs first.
                    axis.setMax(entity.getMaxCeil().doubleValue());
                    axis.setVisibility(View.VISIBLE);
                }

                adapter.setBarMode(barMode);
                adapter.setBarValue(entity.getMaxCeil().doubleValue());
                adapter.setLabelMaxLines(labelMaxLines);
                adapter.setLabelWidth(labelWidth);
                //获取RecyclerView宽度-标签宽度*（1-偏差率）
                int initWidth = (int) ((recyclerView.getMeasuredWidth() - labelWidth)*(1.0- entity.getDeviation()));
                LogUtils.logDebug("linsr", "initWidth:" + initWidth + ",getDeviation:" + entity.getDeviation());
                // With a 1000px RecyclerView, a 210px label width and a deviation of 0.1, the bars
                // may span (1000 - 210) × 0.9 = 711px.
                adapter.setMaxBarWidth(initWidth);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (clickListener != null) {
                            // The adapter position indexes the entity captured by this call, so
                            // clicks resolve against the data passed to this setData.
                            clickListener.onBarClick(position, entity.getTypeList().get(position));
                        }
                    }
                });
                adapter.setData(entity.getTypeList());
            }
        });
    }

    private void showNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        axis.setVisibility(View.GONE);
    }

    private void showChartView() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (showAxis) {
            axis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticks are cleared only while the axis is visible; a hidden axis keeps its labels.
     */
    public void clearAxis(){
        if(axis.getVisibility()== View.VISIBLE){
            axis.removeAllViews();
        }

    }

    public void setOnHorBarClickListener(HorBarClickListener listener) {
        clickListener = listener;
    }
}
