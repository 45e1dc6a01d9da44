/*
 * Builds a horizontal row of TextView tabs from a list of titles and draws a red bar under the
 * selected one. setTabs recreates the tabs with the expand and text-size settings held at that
 * moment, so setShouldExpand and setTextSize must be called before it to take effect.
 * setSelecteTab only recolours the tabs and asks for a redraw, and onDraw places the bar from the
 * selected child's position. A tap runs setSelecteTab first and then reports the old and new index
 * to the listener.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;

import java.util.List;

/**
 * A row of text tabs with a line under the selected one; a tap on a tab selects it and tells the
 * listener the old and the new index.
 */
public class SlidingTabView extends LinearLayout {
    private boolean shouldExpand;
    private boolean lineSizeByText;
    private int textSizePx;
    private int selectedTab;
    private OnTabChangeListener listener;
    private final Paint linePaint = new Paint();

    public SlidingTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Without this a LinearLayout skips onDraw, and the underline would never be drawn.
        setWillNotDraw(false);
        linePaint.setColor(getResources().getColor(R.color.text_red));
        // The default size is 14sp converted to pixels; setTextSize also takes pixels, because
        // setTabs applies the size with COMPLEX_UNIT_PX.
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
    }

    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
    }

    public void setOnTabChangeListner(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these titles with the given one selected; the listener is not told.
     */
    public void setTabs(List<String> titles, int selected) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old index must be read here, before setSelecteTab overwrites
                    // selectedTab.
                    int old = selectedTab;
                    setSelecteTab(index);
                    if (listener != null) {
                        listener.onTabChanged(old, index);
                    }
                }
            });
            // With shouldExpand each tab gets zero width and weight 1, so the row is split
            // equally; otherwise each tab is as wide as its text.
            addView(tab, shouldExpand ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        setSelecteTab(selected);
    }

    public int getSelecteTab() {
        return selectedTab;
    }

    /**
     * The index is stored as given; one at or past the child count leaves every tab black, and
     * onDraw then draws no bar.
     */
    public void setSelecteTab(int index) {
        selectedTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.text_red : R.color.text_black));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab < getChildCount()) {
            TextView tab = (TextView) getChildAt(selectedTab);
            // With lineSizeByText the bar is as wide as the measured title text, otherwise as wide
            // as the whole tab; either way it is centred in the tab.
            float width = lineSizeByText ? tab.getPaint().measureText(tab.getText().toString()) : tab.getWidth();
            float left = tab.getLeft() + (tab.getWidth() - width) / 2;
            // The bar is a twentieth of the view height but at least 2px: a 48px-tall row gives 2,
            // a 60px row gives 3.
            int lineHeight = Math.max(2, getHeight() / 20);
            canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), linePaint);
        }
    }

    public interface OnTabChangeListener {
        void onTabChanged(int oldIndex, int newIndex);
    }
}
