/*
 * GridView that measures itself tall enough to show every row at once, for use inside a scrolling
 * parent.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithScroll extends GridView {
    public GridViewWithScroll(Context context) {
        super(context);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, so
     * the size must fit in the other 30.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest height so all rows show inside a scrolling parent
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
