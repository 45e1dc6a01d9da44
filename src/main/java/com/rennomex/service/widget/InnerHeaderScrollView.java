/*
 * A vertical ScrollView whose single child is a ViewGroup holding a header view first and a
 * scrollable area after it. The child is measured so that scrolling by the header's height fills
 * the viewport with the lower area. On each touch move, the view decides whether it may intercept.
 * While the header is partly shown, it may. Once it is scrolled by exactly the header height,
 * vertical moves go to the inner scrollable view, unless that view is at its top and the finger
 * moves down. setInnerScroll chooses the view that is tested; without it, the content's second
 * child is used.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class InnerHeaderScrollView extends ScrollView{
    private ViewGroup contentView;
    private View headerView;
    /**
     * Optional view whose scroll position is tested. When it is null, dispatchTouchEvent falls
     * back to contentView's child at index 1.
     */
    private View innerScrollView;
    // 保存上次滑动坐标位置
    private int lastTouchY;
    /**
     * Down position. Each move compares the total travel from here on both axes to decide whether
     * the gesture is mostly vertical.
     */
    private int downX;
    private int downY;

    public InnerHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerHeaderScrollView(Context context, AttributeSet attrs,
          int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容区域布局使用的是 FrameLayout ，FrameLayout.LayoutParams是继承于LayoutParams
        findViews();
        // findViews must run first so that contentView and headerView are set for this measure
        // pass.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // 根据自己的Padding和子view的布局属性（MATCH_PARENT、WRAP_CONTENT、确定大小）
        // 和父容器（ScrollView）的布局参数的宽度布局宽度的SpecMode，来确定子ViewSpec属性
        int cWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                params.width);
        // Example: a header of 200 and a viewport of 1000 give the content an exact height of
        // 1200. Scrolling by 200 then hides the header and leaves 1000 for the rest. The header's
        // measured height comes from super.onMeasure above.
        int cHeightMeasureSpec = MeasureSpec.makeMeasureSpec(headerView.getMeasuredHeight() + MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.EXACTLY);
        contentView.measure(cWidthMeasureSpec, cHeightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * onInterceptTouchEvent-->true 往往只是能确保子View不拦截事件，我们可以通过方法requestDisallowInterceptTouchEvent 通知父容器是否拦截事件
         */
        int y= (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // Each gesture starts with interception blocked. The move branch then decides
                // again on every event.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // moveY is the step since the previous event and is positive when the finger moves
                // down. dY and dX are totals since the down event. A move that is mostly
                // horizontal leaves the last decision in place.
                int moveY = y - lastTouchY;
                int dY = (int) (ev.getY() - downY);
                int dX = (int) (ev.getX() - downX);
                if (Math.abs(dY) > Math.abs(dX)) {
                    // The test is exact equality. The inner view is considered only at precisely
                    // the header-height offset; any other offset lets this ScrollView intercept.
                    if (getScrollY() == headerView.getMeasuredHeight()) {
                        // 当前显示了滑动控件，并且可能还具备下拉能力
                        if (innerScrollView != null) {
                            // 存在内部可滑动控件
                            if (moveY > 0 && !canScrollUp(innerScrollView)) {
                                // 可滑动控件可能到头了
                                requestDisallowInterceptTouchEvent(false);
                            } else {
                                requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            // 不存在内部可滑动控件
                            View sView = contentView.getChildAt(1);
                            // A downward step while the second child is already at its top
                            // releases the block, so this ScrollView can scroll back to reveal the
                            // header.
                            if (moveY > 0 && !canScrollUp(sView)) {
                                requestDisallowInterceptTouchEvent(false);
                            } else {
                                requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    } else {
                        // 当前还显示hearderView
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Stored after the switch for every action, so the next move measures its step from this
        // event.
        lastTouchY =y;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called on every measure, so the cached views follow the current first child and its first
     * child. dispatchTouchEvent uses these fields and needs a measure pass to have set them.
     */
    public void findViews() {
        contentView = (ViewGroup) getChildAt(0);
        headerView = contentView.getChildAt(0);
    }

    public void setInnerScroll(View view) {
        innerScrollView = view;
    }

    /**
     * 判断该View是否可向上滑动
     */
    public boolean canScrollUp(View view) {
        // Below API 14, a list counts as able to scroll up if its first visible position is past 0
        // or its first child's top lies above the top padding; other views use their scroll
        // offset. From API 14, the compat check with direction -1 is used.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

}
