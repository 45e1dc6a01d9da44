/*
 * Text view that draws a filled, vertically centred circle inside its left padding, after the text
 * itself is drawn. The circle color comes from the first CircleLegend styleable attribute or from
 * setCircleColor. The circle's size depends only on the left padding.
 */
package com.rennomex.service.widget.chart.lineChart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.rennomex.service.R;

/**
 * 功能：带圆形的Label
 */

public class CircleLegend extends AppCompatTextView {

    private int circleColor = Color.RED;
    private Paint paint;

    public CircleLegend(Context context) {
        this(context, null);
    }

    public CircleLegend(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleLegend);

        // A result of 0, as when the attribute is absent, replaces the RED initial value and
        // leaves the paint at its default color.
        circleColor = ta.getInt(0, 0);
        if (circleColor != 0) paint.setColor(circleColor);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        // The diameter is the left padding minus 5. For example, setCircleRadius(20) gives width
        // 15 and r = 7 by integer division, so the circle has radius 7 and is centred at x = 7.
        int width = getPaddingLeft() - 5;

        int r = width / 2;
        canvas.drawCircle(r, height / 2, r, paint);
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        paint.setColor(circleColor);
    }

    public void setCircleRadius(int radius) {
        setPadding(radius, 0, 0, 0);
    }

}
