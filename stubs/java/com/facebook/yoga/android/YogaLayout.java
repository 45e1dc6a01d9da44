// Stand-in for com.facebook.yoga.android.YogaLayout (the served yoga AAR has no yoga.android, and its
// native layout engine does not load on a host JVM): a ViewGroup that stacks its children in a column
// (or a row with android:orientation="horizontal"), each at its own size plus margins.
// getYogaNode().setHeight(px) fixes the layout's own height, as a yoga node's height does.
package com.facebook.yoga.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Children are stacked one after another at their measured size plus margins, with none of the
 * flex grow, shrink, wrap, justify or align rules that Yoga applies, and a height set on the node
 * replaces the measured height whatever the parent's measure spec says.
 */
public class YogaLayout extends ViewGroup {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final boolean row;
    private final Node node = new Node();

    /** The part of a yoga node that the app sets: its height in px. */
    public class Node {
        private float height = Float.NaN;

        public void setHeight(float height) {
            this.height = height;
            requestLayout();
        }
    }

    public YogaLayout(Context context) {
        this(context, null);
    }

    public YogaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YogaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only android:orientation="horizontal" gives a row here, whereas Yoga takes the direction
        // from its own flex-direction style.
        row = attrs != null && attrs.getAttributeIntValue(ANDROID_NS, "orientation", 1) == 0;
    }

    public Node getYogaNode() {
        return node;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int main = 0, cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, row ? main : 0, heightMeasureSpec, row ? 0 : main);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            main += row ? w : h;
            cross = Math.max(cross, row ? h : w);
        }
        int width = (row ? main : cross) + getPaddingLeft() + getPaddingRight();
        int height = (row ? cross : main) + getPaddingTop() + getPaddingBottom();
        height = Float.isNaN(node.height) ? resolveSize(height, heightMeasureSpec) : (int) node.height;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (row) x = left + child.getMeasuredWidth() + lp.rightMargin;
            else y = top + child.getMeasuredHeight() + lp.bottomMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
