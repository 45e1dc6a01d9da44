package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A panel that opens over a dimmed background; the background and one more view show only while it
 * is open, and a tap on the background closes it.
 */
public class DrawerViewHolder extends LinearLayout {

    private View bgView;
    private View visibleView;

    public DrawerViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgView(View bgView) {
        this.bgView = bgView;
        bgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        show(isDrawerOpen());
    }

    public void setVisiblenView(View visibleView) {
        this.visibleView = visibleView;
        show(isDrawerOpen());
    }

    public boolean isDrawerOpen() {
        return getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        show(true);
    }

    public void closeDrawer() {
        show(false);
    }

    private void show(boolean open) {
        int visibility = open ? VISIBLE : GONE;
        setVisibility(visibility);
        if (bgView != null) {
            bgView.setVisibility(visibility);
        }
        if (visibleView != null) {
            visibleView.setVisibility(visibility);
        }
    }
}
