/*
 * Subclasses ViewPager, adding only the inflation constructor so that layouts can name it.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The calendar dialog's pager.
 */
public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
