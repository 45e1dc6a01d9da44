// Stand-in for com.gyf.barlibrary.ImmersionBar (not served by any registry): one per activity, it
// collects the status/navigation bar colours, the dark status-bar text and the keyboard setting, and
// init (a() / c()) applies them to the window; with the keyboard enabled, a keyboard listener is told
// when the window's visible height shrinks or grows back. b() (destroy) forgets the activity.
// Shrunk names from two builds of the library: a(String)/a(int) status bar colour, b(String)
// navigation bar colour, a(boolean)/a(boolean, float) dark status-bar text, b(boolean) keyboard
// enable, a()/c() init, b() destroy.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<Activity, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean keyboardEnable;
    private OnKeyboardListener keyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = BARS.get(activity);
        if (bar == null) {
            bar = new ImmersionBar(activity);
            BARS.put(activity, bar);
        }
        return bar;
    }

    public static ImmersionBar a(Activity activity) {
        return with(activity);
    }

    public ImmersionBar a(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar a(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes);
        return this;
    }

    public ImmersionBar b(String color) {
        navigationBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar a(boolean dark) {
        return a(dark, 0f);
    }

    /** Dark status-bar text; where that is not supported a dark colour (alpha) is laid over the bar. */
    public ImmersionBar a(boolean dark, float alpha) {
        darkFont = dark;
        darkFontAlpha = alpha;
        return this;
    }

    public ImmersionBar b(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
        return this;
    }

    /** init */
    public void a() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarColor != null) {
                int color = statusBarColor;
                if (darkFont && Build.VERSION.SDK_INT < 23) color = blendBlack(color, darkFontAlpha);
                window.setStatusBarColor(color);
            }
            if (navigationBarColor != null) window.setNavigationBarColor(navigationBarColor);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        if (keyboardEnable && layoutListener == null) watchKeyboard(window.getDecorView());
    }

    /** init, under the other build's name. */
    public void c() {
        a();
    }

    /** destroy */
    public void b() {
        if (layoutListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        BARS.remove(activity);
    }

    private void watchKeyboard(final View decor) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = decor.getRootView().getHeight() - visible.bottom;
                boolean nowShown = keyboardHeight > decor.getRootView().getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (keyboardListener != null) keyboardListener.onKeyboardChange(nowShown, nowShown ? keyboardHeight : 0);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1f - alpha;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}
