/*
 * Lets a drag that starts in the left tenth of the layout pull its first child to the right.
 * onInterceptTouchEvent claims such a down event and sets dragging. onTouchEvent then moves the
 * child by the finger's travel as a fraction of the width, reports that fraction, and on release
 * settles the child fully closed or back at zero. dispatchDraw paints the shadow just left of the
 * moved child. A listener can use offsetPreviousView to shift the page underneath.
 */
package com.torsalor.android.slide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the page's content and lets a drag from the left edge slide it away to the right,
 * reporting the slide to its listener; the page underneath is moved by the listener.
 */
public class SlideFrameLayout extends FrameLayout {
    public interface SlideListener {
        void onSlide(View view, float slideOffset);

        void onSlideStateChanged(View view, boolean opened);
    }

    private SlideListener slideListener;
    private boolean slideEnabled = true;
    private Drawable shadow;
    private float downX;
    private boolean dragging;

    public SlideFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public void setShadowResource(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void offsetPreviousView(View previousView, float offset) {
        previousView.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (slideEnabled && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getX() < getWidth() / 10f) {
            downX = ev.getX();
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A zero width would make the division below meaningless, so such events fall through to
        // FrameLayout.
        if (!dragging || getChildCount() == 0 || getWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        // The offset is the horizontal travel divided by the width, clamped to 0..1: a down at 50
        // and a move to 590 on a 1080px width gives 0.5.
        float offset = Math.max(0, Math.min(1, (ev.getX() - downX) / getWidth()));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(offset * getWidth());
                report(content, offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A release past half the width closes the page: the content jumps to the full
                // width and the listener gets offset 1 and then opened false. Otherwise the
                // content returns to 0 and the listener gets offset 0.
                boolean close = offset > 0.5f;
                content.setTranslationX(close ? getWidth() : 0);
                report(content, close ? 1 : 0);
                if (close && slideListener != null) {
                    slideListener.onSlideStateChanged(content, false);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void report(View content, float offset) {
        if (slideListener != null) {
            slideListener.onSlide(content, offset);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && getChildCount() > 0) {
            int left = (int) getChildAt(0).getTranslationX();
            if (left > 0) {
                // The shadow is a 20px strip ending at the child's left edge, drawn only while the
                // child is shifted right.
                shadow.setBounds(left - 20, 0, left, getHeight());
                shadow.draw(canvas);
            }
        }
    }
}
