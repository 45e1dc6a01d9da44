/*
 * Wraps each subclass layout in a shared frame with a navigation bar, an empty-data panel and a
 * loading dialog, and pushes Activity lifecycle events into an RxLifecycle subject. onCreate
 * inflates activity_base, looks up its views, places the getLayoutId layout in the content frame
 * and then calls initView and initData, unless the intent carries exit=true. The view setters act
 * on the views found there, and most do nothing when a view is absent. ProgressSubscribers
 * register through onAttached and are dismissed and dropped in onDestroy.
 */
package com.rennomex.service.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.ActivityStackManager;
import com.boredream.bdcodehelper.util.DensityUtils;
import com.boredream.bdcodehelper.util.PermissionUtils;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.R;
import com.jd.rx_net_login_lib.net.LogUtils;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.ui.LoadingDialog;
import com.torsalor.android.slide.SlideActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 封装App必备的组件
 */
public abstract class BaseActivity extends SlideActivity implements ProgressSubscriber.AttachListener, LifecycleProvider {

    /**
     * 获取简单类名
     */
    protected final String className = getClass().getSimpleName();
    /**
     * When true, onBackPressed uses the press-twice exit flow instead of the normal back
     * behaviour; it is false until setDoubleBackToExit changes it.
     */
    public boolean doubleBackToExit;
    /**
     * 内容布局
     */
    protected LinearLayout contentLayout;
    /**
     * 标记activity是否已启动
     */
    protected boolean started;
    /**
     * 用于延迟重置返回键状态
     */
    Handler handler = new Handler();
    /**
     * activity销毁后不再允许被依附
     */
    private boolean destroyed;
    /**
     * 第一次退出app
     */
    private boolean exitPending;
    /**
     * Posted 2000 ms after a first back press; clearing exitPending makes the next press count as
     * a first press again.
     */
    private Runnable backPressResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };
    /**
     * ProgressSubscribers attached to this activity. Single calls are synchronized by the wrapper,
     * but iterating still needs a lock on the list itself, which onDestroy takes.
     */
    private List<ProgressSubscriber> subscriptions = Collections.synchronizedList(new ArrayList<ProgressSubscriber>());

    /*************************
     * 数据加载等
     *************************/

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * hide() exposes the events read-only, so callers cannot cast the result back to the subject
     * and push events into it.
     */
    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    /**
     * The argument must be an ActivityEvent, otherwise the cast throws ClassCastException.
     */
    @Override
    @CheckResult
    @NonNull
    public LifecycleTransformer bindUntilEvent(@NonNull Object event) {
        return bindUntilActivityEvent((ActivityEvent) event);
    }

    /**
     * Ends a stream at the event that mirrors the last one emitted: subscribed after CREATE it
     * completes at DESTROY, after START at STOP, after RESUME at PAUSE.
     */
    @Override
    @CheckResult
    @NonNull
    public final LifecycleTransformer bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilActivityEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * 获取布局
     *
     * @return int id布局
     */
    protected abstract int getLayoutId();

    /**
     * 查找控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();




    /*************************
     * UI
     *************************/

    private LinearLayout navigationBar;
    private RelativeLayout navigationBarDefault;
    private ImageView navigationLeftButton;
    private TextView navigationRightText;
    private ImageView navigationRightButton;
    private TextView navigationTitleView;
    private View headerLine;
    private FrameLayout contentView;
    /**
     * Empty-data panel from activity_base, shown in place of contentView by showNoDataView.
     */
    private View noDataView;
    private LoadingDialog progressDialog;

    /**
     * 显示无数据时的提示
     *
     * @param tips
     */
    public void showNoDataTips(String tips) {
        // Image id 0 and an empty second text keep the current image and hide the secondary text,
        // so only the tips line changes.
        showNoDataView(0, tips, "", null);
    }

    /**
     * 显示无数据时的提示 并显示一个可点击的文字
     *
     * @param noDataHint
     * @param buttonHint
     */
    public void showNoDataAction(String noDataHint, String buttonHint, View.OnClickListener panel) {
        // The listener goes on the secondary text view, so buttonHint is the clickable label; an
        // empty buttonHint hides that view and leaves nothing to click.
        showNoDataView(0, noDataHint, buttonHint, panel);
    }

    /**
     * 显示无数据时的提示
     *
     * @param tips      无信息显示
     * @param otherText 另一边信息显示
     */
    public void showNoDataWithHint(String tips, String otherText) {
        showNoDataView(0, tips, otherText, null);
    }

    /**
     * 图片   无数据提示    另外提示
     *
     * @param tips
     * @param otherText
     */
    public void showNoDataWithImage(int resourceId, String tips, String otherText) {
        showNoDataView(resourceId, tips, otherText, null);
    }

    /**
     * Each argument is optional: an id of 0 or less keeps the layout's image, empty tips keep the
     * earlier text, empty otherText hides the secondary view, and a null listener leaves any
     * earlier one in place. contentView is hidden even when noDataView is missing.
     */
    private void showNoDataView(int resourceId, String tips, String otherText, View.OnClickListener panel) {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);

            if (resourceId > 0) {
                ((ImageView) noDataView.findViewById(R.id.nodata_img)).setImageResource(resourceId);
            }

            // 无数据提示
            if (!TextUtils.isEmpty(tips)) {
                ((TextView) noDataView.findViewById(R.id.nodata_tips)).setText(tips);
            }

            // 另外提示
            if (!TextUtils.isEmpty(otherText)) {
                ((TextView) noDataView.findViewById(R.id.search_other)).setText(otherText);
                ((TextView) noDataView.findViewById(R.id.search_other)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) noDataView.findViewById(R.id.search_other)).setVisibility(View.GONE);
            }

            if (panel != null) {
                noDataView.findViewById(R.id.search_other).setOnClickListener(panel);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void showContentView() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
        if (contentView != null)
            contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置自定义导航栏
     *
     * @param navView
     */
    public void setNavigationBar(View navView) {
        // Removing every child also detaches the default bar with its title and buttons, so the
        // title and button setters then change views that are off screen.
        if (navigationBar != null) {
            // 隐藏默认的导航栏
            navigationBar.removeAllViews();

            // 添加自定义导航栏
            ViewGroup.LayoutParams layoutParams = new ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            navigationBar.addView(navView, layoutParams);
        }
    }

    /**
     * 设置导航栏背景图
     *
     * @param id
     */
    public void setNavigationBarBackground(int id) {
        if (navigationBar != null) {
            navigationBar.setBackgroundResource(id);
        }
    }

    /**
     * 隐藏头部导航栏
     */
    public void hideNavigationBar() {
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置导航標題
     */
    public void setNavigationTitle(String tips) {
        if (navigationTitleView != null && !TextUtils.isEmpty(tips)) {
            this.navigationTitleView.setText(tips);
        }
    }

    /**
     * 设置导航標題
     */
    public void setNavigationTitle(int resourceId) {
        setNavigationTitle(getResources().getString(resourceId));
    }

    /**
     * 设置导航返回按钮监听
     */
    public void setNavigationBackListener(View.OnClickListener panel) {
        if (navigationLeftButton != null) {
            navigationLeftButton.setVisibility(View.VISIBLE);
            navigationLeftButton.setOnClickListener(panel);
        }
    }

    /**
     * 设置导航右上角按钮
     *
     * @param resourceId
     * @param panel
     */
    public void setNavigationRightButton(int resourceId, View.OnClickListener panel) {
        if (navigationRightButton != null) {
            navigationRightButton.setVisibility(View.VISIBLE);
            navigationRightButton.setOnClickListener(panel);

            // An id of 0 or less keeps the image already in the layout; visibility and listener
            // are set either way.
            if (resourceId > 0) {
                navigationRightButton.setImageResource(resourceId);
            }
        }
    }

    /**
     * 设置导航右上角文字
     *
     * @param hintText
     * @param panel
     */
    public void setNavigationRightText(String hintText, View.OnClickListener panel) {
        if (navigationRightText != null) {
            navigationRightText.setVisibility(View.VISIBLE);
            navigationRightText.setOnClickListener(panel);

            // An empty hintText keeps the current text, but the view is still made visible and
            // clickable.
            if (!TextUtils.isEmpty(hintText)) {
                navigationRightText.setText(hintText);
            }
        }
    }

    /**
     * 设置导航右上角文字 的颜色和大小
     *
     * @param color
     * @param textSize
     */
    public void setNavigationRightTextColor(int color, float textSize) {
        // Does nothing while the right text is not visible, so call it after
        // setNavigationRightText. textSize is read in dp, and 0 or less keeps the current size.
        if (navigationRightText != null && navigationRightText.getVisibility() == View.VISIBLE) {
            navigationRightText.setTextColor(color);

            if (textSize > 0) {
                navigationRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }

    /**
     * 设置导航标题宽度
     *
     * @param entities 宽度值 dp
     */
    public void setNavigationTitleWidth(int entities) {
        ViewGroup.LayoutParams params = navigationTitleView.getLayoutParams();
        params.width = DensityUtils.dpToPx(this, entities);
        navigationTitleView.setLayoutParams(params);
    }

    /*************************
     * 初始化阶段
     *************************/

    /**
     * 关闭当前界面
     */
    public void closePage() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // CREATE is emitted before initView and initData run, so streams bound there complete at
        // DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));
        // 添加activity的相关控件
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        // 获取导航栏
        navigationBar = (LinearLayout) this.findViewById(R.id.navigation_bar);
        navigationBarDefault = (RelativeLayout) this.findViewById(R.id.navigation_bar_default);
        navigationLeftButton = (ImageView) this.findViewById(R.id.navigation_left_btn);
        navigationLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationRightText = (TextView) this.findViewById(R.id.navigation_right_text);
        navigationRightButton = (ImageView) this.findViewById(R.id.navigation_right_btn);   // 获取导航栏的右边的控件
        navigationTitleView = (TextView) this.findViewById(R.id.navigation_title_tv);
        headerLine = this.findViewById(R.id.header_line);

        // 添加主体内容
        contentView = (FrameLayout) this.findViewById(R.id.content_view);
        // With a null parent the root layout_* attributes of the subclass layout are ignored, and
        // FrameLayout defaults apply.
        contentView.addView(getLayoutInflater().inflate(getLayoutId(), null));

        noDataView = this.findViewById(R.id.no_data);

        // An intent with the boolean extra exit=true finishes the activity at once, without
        // registering it or calling initView and initData; a missing extra counts as false.
        if (!getIntent().getBooleanExtra("exit", false)) {
            ActivityStackManager.getInstance().addActivity(this);
            // initView runs before initData, so subclasses can rely on that order.
            initView();
            initData();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // START follows super.onStart, while PAUSE and STOP are emitted before their super calls,
        // so bound streams end before the activity leaves each state.
        lifecycleSubject.onNext(ActivityEvent.START);
        started = true;

        LogUtils.logDebug("BaseActivity", "onStart..." + this);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();

        LogUtils.logDebug("BaseActivity", "onStop..." + this);

        started = false;
    }

    /**
     * 设置是否双击返回键退出应用程序
     *
     * @param doubleBackExit
     */
    public void setDoubleBackToExit(boolean doubleBackExit) {
        this.doubleBackToExit = doubleBackExit;
    }

    @Override
    public void onBackPressed() {
        if (!doubleBackToExit) {
            super.onBackPressed();
        } else {
            // Second press inside the window exits. E.g. presses at 0 s and 1.5 s exit; presses at
            // 0 s and 2.5 s only show the prompt twice, because the reset task ran in between.
            if (exitPending) {
                exitApp();
            } else {
                // 第一次按返回键
                exitPending = true;
                ToastUtils.showLongToast(this, "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u5173\u95ed\u7a0b\u5e8f");
                // 设置一个定时器,2秒后完成任务
                handler.postDelayed(backPressResetTask, 2 * 1000);
            }
        }
    }

    /**
     * 暴力退出APP
     */
    protected void exitApp() {
        // Overridable; by default the exit is handed to ActivityStackManager together with this
        // activity.
        ActivityStackManager.getInstance().exitApp(this);
    }

    /*************************
     * 结束阶段
     *************************/

    @Override
    protected void onDestroy() {
        // Set first so onAttached and onDetached ignore calls from here on, leaving the loop and
        // clear() below as the only changes to the list.
        destroyed = true;

        // 通知生命周期进入DESTROY
        lifecycleSubject.onNext(ActivityEvent.DESTROY);

        // 关闭progress
        synchronized (subscriptions) {
            for (ProgressSubscriber subscription : subscriptions) {
                subscription.dismissProgress();
            }
            subscriptions.clear();
        }

        super.onDestroy();

        // 从activity栈中移除
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With checking on and any required permission missing, the dialog is shown and RESUME is
        // not emitted, so a stream bound in this state sees START as the last event and ends at
        // STOP instead of PAUSE.
        if (requiresPermissionCheck() && !PermissionUtils.hasAllPermissions(this, getRequiredPermissions())) {
            PermissionUtils.showDialogIfAnyNotGranted(this, getRequiredPermissions());
        } else {
            lifecycleSubject.onNext(ActivityEvent.RESUME);
        }
    }

    /**
     * 是否进行权限检查，默认开启
     *
     * @return
     */
    protected boolean requiresPermissionCheck() {
        // Subclasses return false to skip the permission check in onResume.
        return true;
    }

    /**
     * The list set through setPermissions may be null and is then replaced with an empty one;
     * READ_PHONE_STATE is added to the stored list itself before it is copied into the returned
     * array.
     */
    public String[] getRequiredPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        // 需要添加的项目权限
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        return permissions.toArray(new String[permissions.size()]);
    }

    private List<String> permissions = new ArrayList<>();

    protected void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are read; empty arrays, as when the request is
        // interrupted, log nothing and show no dialog.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            LogUtils.logInfo("PermissionUtils", "requestCode" + requestCode + "  permissions:" + permissions[0] + "  grantResults:" + grantResults[0]);
            // A denied first permission reopens the dialog for it; the others in the same request
            // are not examined.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.showDialogIfNotGranted(this, permissions[0]);
            }
        }
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();

        LogUtils.logDebug("BaseActivity", "onPause..." + this);

    }

    /*************************
     * 异步请求管理
     *************************/

    @Override
    public void onAttached(ProgressSubscriber subscriber) {
        // Ignored after destruction and for a subscriber already present, so each subscriber is
        // held once.
        if (!destroyed && !subscriptions.contains(subscriber)) {
            subscriptions.add(subscriber);
        }
    }

    @Override
    public void onDetached(ProgressSubscriber subscriber) {
        // After onDestroy the list is emptied only by clear(), so removals are skipped.
        if (!destroyed) {
            subscriptions.remove(subscriber);
        }
    }

    /**
     * 显示加载等待框
     */
    public void showProgress() {
        // Built on the first call and reused; neither the back key nor an outside touch can cancel
        // it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.Custom_Progress);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Calls are not counted: repeated showProgress calls keep one dialog, and a single
        // hideProgress closes it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载等待框
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
