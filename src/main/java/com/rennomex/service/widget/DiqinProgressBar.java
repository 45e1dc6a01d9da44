/*
 * Horizontal ProgressBar made with the platform's horizontal style attribute; setMaxPercent just
 * forwards to setMax.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal study/answer progress bar.
 */
public class DiqinProgressBar extends ProgressBar {

    public DiqinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setMaxPercent(int max) {
        setMax(max);
    }
}
