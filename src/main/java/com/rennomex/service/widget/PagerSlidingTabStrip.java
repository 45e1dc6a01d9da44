/*
 * setViewPager builds one TextView per adapter page inside a LinearLayout and registers its own
 * page listener on the pager. That listener keeps currentPosition, restyles the tabs and passes
 * every event on to the delegate. onDraw paints an underline, dividers between tabs and the
 * indicator under the current tab. Colour and size setters restyle or repaint at once, but
 * shouldExpand only affects tabs built by a later setViewPager.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager (titles from the adapter's getPageTitle), with an
 * indicator line under the selected tab. Tapping a tab selects its page; page changes are passed
 * on to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child. It holds one tab per page in page order, so a child's index
     * equals its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * Set by callers. pageListener calls through this field, so replacing it takes effect without
     * registering anything on the pager again.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * Index of the tab styled as selected and drawn with the indicator under it.
     */
    private int currentPosition;
    private boolean shouldExpand;
    private boolean lineSizeByText;
    /**
     * Indicator height in raw pixels; colours below are ARGB ints.
     */
    private int indicatorHeight = 4;
    private int indicatorColor = 0xFFE4393C;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF333333;
    private int selectTextColor = 0xFFE4393C;
    /**
     * Raw pixel sizes, since updateTabStyles applies them with COMPLEX_UNIT_PX.
     */
    private int textSize = 28;
    private int selectTextSize = 28;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to at least the strip's width, so expanded tabs can
        // share the full width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this the underline, dividers and indicator
        // would not be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        // Removes the listener from the previous pager so that pager stops restyling this strip
        // after it is replaced.
        if (this.pager != null && pageListener != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll offsets are only passed on. The indicator moves when a page is selected,
                // not while the user drags.
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Updated before the delegate is told, so a delegate that reads the strip already
                // sees the new tab selected.
                currentPosition = position;
                updateTabStyles();
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pageListener);
        // Tabs are rebuilt from scratch. The pager must already have an adapter, and a later
        // change to the page count shows only after setViewPager is called again.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, not the method's parameter; both are the same pager until
                    // setViewPager is called with another one, and that call rebuilds these tabs.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, width 0 and weight 1 split the row equally: 3 tabs on 1080 px get
            // 360 px each. Otherwise each tab is as wide as its text plus 24 px padding on each
            // side, and the row may scroll.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page, since onPageSelected does not fire for the page
        // already showing.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is a TextView made in setViewPager.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : textSize);
            tab.setTextColor(selected ? selectTextColor : textColor);
        }
        // Repaints so onDraw moves the indicator to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // A 2 px line along the bottom, across the whole tab row.
        canvas.drawRect(0, height - 2, tabsContainer.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // One divider after each tab except the last, inset 12 px at top and bottom; 3 tabs get 2
        // dividers.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), 12, tab.getRight(), height - 12, paint);
        }
        // getChildAt returns null when the index is out of range, for example before any tabs
        // exist, and then no indicator is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            // Centres the indicator under the text. For a tab 200 px wide with text 120 px wide,
            // left moves 40 px right and right becomes left + 120.
            if (lineSizeByText) {
                TextView tab = (TextView) current;
                float textWidth = tab.getPaint().measureText(tab.getText().toString());
                left += (current.getWidth() - textWidth) / 2;
                right = left + textWidth;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /**
     * Read only while tabs are built, so it must be set before setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /**
     * Does not repaint; the change shows at the next draw.
     */
    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        // Takes a resource id and resolves it to a colour int right away.
        this.indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setTextColorResource(int resId) {
        // Restyles at once; unlike the indicator colour, text colour is applied to the TextViews
        // and not in onDraw.
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectTabTextColorResource(int resId) {
        this.selectTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /**
     * A raw pixel size, applied to every tab that is not selected.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setSelectTabTextSize(int textSizePx) {
        this.selectTextSize = textSizePx;
        updateTabStyles();
    }
}
