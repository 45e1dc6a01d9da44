/*
 * Indeterminate progress bar that, from each constructor, gives itself RelativeLayout params
 * centred in the parent. It uses pull_to_refresh_anim as its animated indicator.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.rennomex.service.R;

public class JDProgressBar extends ProgressBar {

    public JDProgressBar(Context context) {
        super(context);
        initView();
    }

    public JDProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JDProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Both sides come from the same call with 40.0F, so width and height are equal. These are
        // RelativeLayout params, so the centring rule applies only inside a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                com.boredream.bdcodehelper.c.d.a(getContext(), 40.0F),
                com.boredream.bdcodehelper.c.d.a(getContext(), 40.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        setIndeterminateDrawable(getResources().getDrawable(R.drawable.pull_to_refresh_anim));
        setIndeterminate(true);
    }
}
