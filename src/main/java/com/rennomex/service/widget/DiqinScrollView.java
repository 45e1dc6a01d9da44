/*
 * ScrollView with only the two-argument constructor that layout inflation uses, adding no
 * behaviour.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The settlement page's scroll view.
 */
public class DiqinScrollView extends ScrollView {

    public DiqinScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
