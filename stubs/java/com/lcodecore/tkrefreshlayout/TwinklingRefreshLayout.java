// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (not served by any registry): a
// FrameLayout around one scrolling child. Pulling down at the child's top starts a refresh, pulling
// up at its end starts a load-more (each when enabled); the listener is called and the layout stays
// busy until the app calls f() (finishRefreshing) or g() (finishLoadmore). e() starts a refresh.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private g listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(g listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /**
     * Stored only and never read here, while the library uses it to show the bottom overscroll.
     */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    /** startRefresh: refreshes as if pulled down. */
    public void e() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    /** finishRefreshing. */
    public void f() {
        // Only clears the flag; the library also animates its header back.
        refreshing = false;
    }

    /** finishLoadmore. */
    public void g() {
        loadingMore = false;
    }

    private void startRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        if (listener != null) listener.a(this);
    }

    private void startLoadMore() {
        if (refreshing || loadingMore) return;
        loadingMore = true;
        if (listener != null) listener.b(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (child == null) break;
                if (dy > touchSlop && enableRefresh && !child.canScrollVertically(-1)) return true;
                if (dy < -touchSlop && enableLoadmore && !child.canScrollVertically(1)) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // Starts on release once the drag passes the touch slop, with no header or footer
                // view, pull animation or height threshold as in the library.
                if (dy > touchSlop && enableRefresh) startRefresh();
                else if (dy < -touchSlop && enableLoadmore) startLoadMore();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
