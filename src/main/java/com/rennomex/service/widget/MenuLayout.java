/*
 * Turns a RelativeLayout into a menu panel that slides between two vertical offsets when the user
 * drags it, and carries a hidden refresh button that callers can show or wire up.
 * onInterceptTouchEvent records where and when each touch goes down and decides whether a drag
 * belongs to the panel or to the RecyclerView with id rv_menu inside it. Once a drag is
 * intercepted, onTouchEvent measures it against that same start point and runs a 500 ms
 * translationY animation once the drag passes 50 px. The fields expanded and animating are shared
 * by both handlers and by the animation listeners. setFlodTranslateY must be called to give the
 * expanded offset and to position the refresh button.
 */
package com.rennomex.service.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rennomex.service.R;

public class MenuLayout extends RelativeLayout {

    /**
     * translationY the panel sits at while expanded; the collapsed position is 0, and it stays 0
     * until setFlodTranslateY is called.
     */
    private float flodTranslateY;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, written only in onInterceptTouchEvent and
     * read by both touch handlers.
     */
    private float touchStartX, touchStartY;
    /**
     * One decelerating interpolator shared by the expand and collapse animations.
     */
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(2f);
    /**
     * True from an animation's start until it ends or is cancelled; MOVE events in that window
     * start no new animation.
     */
    private boolean animating;
    /**
     * Starts true, so the first drag that can take effect is an upward one that collapses the
     * panel.
     */
    private boolean expanded = true;
    /**
     * Looked up lazily by id rv_menu on the first touch, because child views may not exist yet
     * when the constructor runs.
     */
    private RecyclerView recyclerView;
    /**
     * Time of the last ACTION_DOWN in milliseconds, used on ACTION_UP to tell a tap from a drag.
     */
    private long touchDownTime;
    private Button refreshButton;

    public MenuLayout(Context context) {
        super(context);

        initRefreshButton();
    }

    public MenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initRefreshButton();
    }

    public MenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRefreshButton();
    }

    /**
     * Builds the refresh button in code, hidden and without custom layout params, so it takes its
     * real size and margins only once setFlodTranslateY runs.
     */
    private void initRefreshButton() {
        refreshButton = new Button(getContext());
        refreshButton.setText("数据异常 请重试");
        refreshButton.setTextAppearance(getContext(), R.style.app_small_button);
        refreshButton.setBackgroundResource(R.drawable.round_btn_bg_gray);
        refreshButton.setVisibility(GONE);

        addView(refreshButton);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Resolved here as well as in onInterceptTouchEvent, since either handler may run first.
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.rv_menu);
        }

        if (recyclerView == null) {
            return super.onTouchEvent(event);
        }

        // Drags are handled only with a LinearLayoutManager, matching the check in
        // onInterceptTouchEvent that needs findFirstCompletelyVisibleItemPosition.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // touchStartY comes from the ACTION_DOWN seen in onInterceptTouchEvent; for
                // example, a down at 800 and a move to 740 give deltaY -60.
                float deltaY = event.getRawY() - touchStartY;

                if (animating) {
                    return super.onTouchEvent(event);
                }

                // An upward drag of more than 50 px while expanded animates from flodTranslateY to
                // 0; with deltaY -60 this branch runs, and the drag has to pass -50 before
                // anything happens.
                if (deltaY < -50 && expanded) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", flodTranslateY, 0f);
                    animator.setDuration(500);
                    animator.setInterpolator(interpolator);
                    // Both cancel and end clear animating, mark the panel collapsed and snap
                    // translationY to 0, so an interrupted animation still leaves a consistent
                    // state.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);

                            animating = false;
                            expanded = false;
                            setTranslationY(0f);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            animating = false;
                            expanded = false;
                            setTranslationY(0f);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animating = true;
                            expanded = false;
                        }
                    });
                    animator.start();
                } else if (deltaY > 50 && !expanded) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, flodTranslateY);
                    animator.setDuration(500);
                    animator.setInterpolator(interpolator);
                    // Cancel and end both snap to flodTranslateY and mark the panel expanded.
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);

                            animating = false;
                            expanded = true;
                            setTranslationY(flodTranslateY);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            animating = false;
                            expanded = true;
                            setTranslationY(flodTranslateY);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            animating = true;
                            expanded = true;
                        }
                    });
                    animator.start();
                }
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.rv_menu);
        }

        // An empty or missing list means the panel never intercepts, so children get every touch.
        if (recyclerView == null
                || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() <= 0) {
            return super.onInterceptTouchEvent(ev);
        }

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return super.onInterceptTouchEvent(ev);
        }

        float X = ev.getRawX();
        float Y = ev.getRawY();
        // Computed before the switch, so on ACTION_DOWN it compares against the previous gesture's
        // start point; that value is not used there.
        boolean downward = Y - touchStartY > 0;
        // True only when item 0 is fully visible, meaning the list is scrolled to its top.
        boolean recyclerViewISTop = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
        boolean result;
        switch (ev.getAction()) {
            // Never intercepts the down event itself, so children still receive the gesture, while
            // its start point and time are recorded.
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getRawX();
                touchStartY = ev.getRawY();
                touchDownTime = System.currentTimeMillis();
                result = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动距离过小时不拦截
                if (Math.abs(Y - touchStartY) < 20 && Math.abs(touchStartX - X) < 20) {
                    result = false;
                    break;
                }

                // While expanded, any movement past the 20 px slop is taken by the panel. While
                // collapsed, it takes only downward drags with the list at its top, so the list
                // can still scroll both ways otherwise.
                if (expanded) {
                    result = true;
                } else if (!downward) {
                    result = false;
                } else {
                    if (recyclerViewISTop) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                long diffTime = System.currentTimeMillis() - touchDownTime;
                // A release within 20 px on both axes and under 300 ms counts as a tap and goes to
                // the children as a click.
                if (Math.abs(Y - touchStartY) < 20
                        && Math.abs(touchStartX - X) < 20
                        && diffTime < 300) {
                    result = false;
                    break;
                }

                // Longer or slower releases follow the same rule as ACTION_MOVE.
                if (expanded) {
                    result = true;
                } else if (!downward) {
                    result = false;
                } else {
                    if (recyclerViewISTop) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                break;
            default:
                result = super.onInterceptTouchEvent(ev);
        }

        return result;
    }

    public float getFlodTranslateY() {
        return flodTranslateY;
    }

    /**
     * Stores the expanded offset and also lays out the refresh button: full width,
     * R.dimen.button_height tall, side margins of common_58dp and a top margin of dp_50.
     */
    public void setFlodTranslateY(float flodTranslateY) {
        this.flodTranslateY = flodTranslateY;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.button_height));
        int marginTop = getResources().getDimensionPixelSize(R.dimen.dp_50);
        int marginLeft = getResources().getDimensionPixelSize(R.dimen.common_58dp);
        layoutParams.setMargins(marginLeft, marginTop, marginLeft, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        refreshButton.setLayoutParams(layoutParams);
    }

    public void setRefreshListener(View.OnClickListener clickListener) {
        if (refreshButton != null) {
            refreshButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRefreshButtonVis(int visibility) {
        if (refreshButton != null) {
            refreshButton.setVisibility(visibility);
        }
    }
}
