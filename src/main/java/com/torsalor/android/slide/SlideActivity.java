package com.torsalor.android.slide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.barlibrary.ImmersionBar;

public class SlideActivity extends SlideBaseActivity implements SlideFrameLayout.SlideListener {

    protected ImmersionBar immersionBar;

    /**
     * 上一个活动界面
     */
    private Activity previousActivity;

    private float slideDistance;

    private boolean swipeBackEnabled = true;

    private boolean parallaxEnabled = true;

    private boolean scrolling = false;

    private boolean searchPrevious = true;

    private boolean pendingFinish = false;

    private boolean fitStatusBar = true;

    private SlideFrameLayout slideLayout;

    private View contentView;

    /**
     * Registered on the previous activity so this page can pick a new previous page when that one
     * is destroyed.
     */
    private Application.ActivityLifecycleCallbacks destroyCallback = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);

            onPreviousDestroyed(activity);
        }
    };

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishWithoutAnimation();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.a(this);
        immersionBar.b("#000000")
                .a("#ffffff")
                .a(true, 1f)
                .a();
    }

    public void setGrayStatusBar() {
        immersionBar.a(true, 1f)
                .a("#f6f6f6")
                .a();
    }

    @Override
    public void setSlideShadow(boolean isDarkMode) {
        if (isDarkMode) {
            immersionBar.a(false)
                    .a("#ff4530")
                    .a();
        } else {
            immersionBar.a(true, 1f)
                    .a("#ffffff")
                    .a();
        }
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        // Offset 0 means closed, 1 fully slid away. At 1 the finish is delayed 500 ms as a
        // fallback; onSlideStateChanged finishes sooner once the layout reports closed.
        if (slideOffset <= 0) {
            scrolling = false;
            updateSlideOffset(0);
        } else if (slideOffset < 1) {
            scrolling = true;
            // The page below moves from slideDistance up to 0, e.g. a 1080 px wide screen at
            // offset 0.25 gives 0.75 * -360 = -270 px.
            updateSlideOffset((1 - slideOffset) * slideDistance);
        } else {
            scrolling = false;
            updateSlideOffset(0);
            pendingFinish = true;
            slideLayout.postDelayed(finishRunnable, 500);
        }
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null){
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSlideStateChanged(View view, boolean opened) {
        // Cancels the delayed fallback first so finishWithoutAnimation runs only once.
        if (pendingFinish && !opened) {
            slideLayout.removeCallbacks(finishRunnable);
            finishWithoutAnimation();
        }
    }

    @Override
    public void finish() {
        // While a slide is in progress a finish request is ignored, but the keyboard is still
        // hidden.
        if (!scrolling) {
            super.finish();
        }
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (immersionBar != null) {
            immersionBar.b();
        }
        releasePreviousActivity();
    }

    /**
     * Called after the activity has been closed with slide to left/right
     */
    public void onSlideFinish() {
        // Empty here.
    }

    /**
     * 是否打开侧滑返回功能
     *
     * @return true 打开
     */
    public boolean isSwipeBackEnabled() {
        return swipeBackEnabled;
    }

    /**
     * 设置侧滑返回功能是否打开
     *
     * @param swipeBackEnabled
     */
    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
        if (slideLayout != null) {
            slideLayout.setSlideEnabled(swipeBackEnabled);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setContentView(View view) {
        contentView = view;

        // Without a page underneath there is nothing to reveal, so sliding is turned off for this
        // activity.
        if (swipeBackEnabled && getPreviousContentView() == null) {
            swipeBackEnabled = false;
            fitStatusBar = true;
        }
        if (!swipeBackEnabled) {

            // On KITKAT and later the content is padded by the status bar height so it starts
            // below the bar.
            if (fitStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            }
            super.setContentView(contentView);
            initImmersionBar();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            }
            // The page below starts one third of the screen width to the left and moves in during
            // the slide.
            slideDistance = getResources().getDisplayMetrics().widthPixels * -0.33333333f;
            slideLayout = new SlideFrameLayout(this);
            SlideFrameLayout.LayoutParams layoutParams
                    = new SlideFrameLayout.LayoutParams(
                    SlideFrameLayout.LayoutParams.MATCH_PARENT,
                    SlideFrameLayout.LayoutParams.MATCH_PARENT
            );
            // The real content goes inside the sliding layout, which then becomes the window
            // content.
            slideLayout.addView(contentView, layoutParams);
            slideLayout.setShadowResource(SlideResources.SlideDrawables.sliding_back_shadow);
            slideLayout.setSlideEnabled(swipeBackEnabled);
            slideLayout.setSlideListener(this);
            super.setContentView(slideLayout);
            initImmersionBar();
        }
    }

    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
        onSlideFinish();
    }

    private View getPreviousContentView() {
        // Only a previous SlideActivity supplies a content view; a previous activity of any other
        // type gives null.
        Activity previousPage = getPreviousActivity();
        SlideActivity previous = previousPage instanceof SlideActivity ? (SlideActivity) previousPage : null;
        if (previous != null) {

            if (previous.isSwipeBackEnabled()) {
                return previous.getContentView();
            } else {
                return previous.getContentView();
            }
        }
        return null;
    }

    /**
     * Caches the previous page and drops it once it is finishing. After one search finds nothing,
     * searchPrevious stops further stack scans.
     */
    private Activity getPreviousActivity() {
        Activity previous = previousActivity;
        if (previous != null && previous.isFinishing()) {
            previous = null;
            previousActivity = null;
        }
        if (previous == null && searchPrevious) {
            previousActivity = previous = ActivityStack.getPreviousActivity(this);
            if (previous == null) {
                searchPrevious = false;
            }

            // Only activities implementing LifecycleCallbackRegistrar can report their destruction
            // back to this page.
            if (previous instanceof LifecycleCallbackRegistrar) {
                ((LifecycleCallbackRegistrar) previous).setLifecycleCallbacks(destroyCallback);
            }
        }
        return previous;
    }

    private void updateSlideOffset(float offset) {
        View previousContentView = getPreviousContentView();
        if (previousContentView == null) {
            return;
        }
        if (previousContentView != null && slideLayout != null) {
            // With parallax off the page below stays at offset 0 instead of following the slide.
            float evaluatorValue = !parallaxEnabled ? 0 : offset;
            slideLayout.offsetPreviousView(previousContentView, evaluatorValue);
        }
    }

    private void onPreviousDestroyed(Activity activity) {
        // Callbacks from other activities are ignored; only the tracked previous page triggers a
        // new search.
        if (activity == previousActivity) {
            releasePreviousActivity();
            previousActivity = getPreviousActivity();
            if (previousActivity == null) {
                searchPrevious = false;
                // With no page left underneath, sliding back is turned off.
                setSwipeBackEnabled(false);
            }
        }
    }

    private void releasePreviousActivity() {
        // Detaches this page's callback so the previous page no longer reports its destruction
        // here.
        if (previousActivity != null && previousActivity instanceof LifecycleCallbackRegistrar) {
            ((LifecycleCallbackRegistrar) previousActivity).setLifecycleCallbacks(null);
        }
        previousActivity = null;
    }
}
