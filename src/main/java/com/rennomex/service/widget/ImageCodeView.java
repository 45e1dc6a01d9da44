/*
 * Image view whose measured height is tied to its measured width by a ratio read from the
 * ImageCodeView styleable. A negative ratio, the default, leaves the normal measurement unchanged.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.rennomex.service.R;

public class ImageCodeView extends AppCompatImageView {

    private float ratio;

    public ImageCodeView(Context context) {
        super(context);
        ratio = -1;
    }

    public ImageCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ImageCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Index 0 of the styleable supplies the ratio, and a missing attribute yields -1, which turns
     * the ratio off. The TypedArray is recycled after this single read.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ImageCodeView);
        ratio = ta.getFloat(0, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 300 with ratio 0.5 gives a height of 150. The cast truncates, so a
        // width of 301 also gives 150.
        if (ratio < 0) {
            return;
        }

        int width = getMeasuredWidth();
        int height = (int) (width * ratio);
        setMeasuredDimension(width, height);
    }
}
