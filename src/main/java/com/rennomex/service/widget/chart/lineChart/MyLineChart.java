/*
 * Line chart that keeps its parent from intercepting drags while touched and swallows taps that do
 * not move. Its constructor also builds an XYDesc and an XYDescRenderer from it.
 */
package com.rennomex.service.widget.chart.lineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 功能：折线图，触摸时禁止父控件拦截事件
 */

public class MyLineChart extends LineChart {

    protected XYDesc xyDesc;
    protected XYDescRenderer xyDescRenderer;

    /**
     * downPoint and currentPoint are reused across events, so the tap check compares the latest
     * event with the last ACTION_DOWN.
     */
    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();

    public MyLineChart(Context context) {
        this(context, null);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setNoDataText("");

        xyDesc = new XYDesc();
        xyDescRenderer = new XYDescRenderer(Q, xyDesc);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public XYDesc getXYDesc() {
        return xyDesc;
    }

    public XYDescRenderer getXYDESCRenderer() {
        return xyDescRenderer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts every touch, so child views never receive touch events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        currentPoint.x = event.getX();
        currentPoint.y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = event.getX();
            downPoint.y = event.getY();
            // Requested on both DOWN and MOVE, so a scrolling parent cannot take over a gesture
            // that started on the chart.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // An UP at exactly the DOWN coordinates is consumed here and never reaches the chart's
            // own handling; any movement at all lets it through.
            if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

}
