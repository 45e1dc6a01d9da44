/*
 * Base screen for shopping-cart pages. It builds the shared title bar, pull-to-refresh list and
 * bottom bar with select-all, total and settle controls, and forwards clicks, refreshes and
 * keyboard changes to abstract hooks that subclasses implement. initView uses statusBarHelper when
 * it registers the keyboard listener, and that field is assigned only in initImmersionBar, so
 * initImmersionBar must run first. The settle button is gated by a flag that subclasses set
 * through setSettleEnabled.
 */
package com.rennomex.service.mall;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.boredream.bdcodehelper.util.DensityUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.mall.adapter.BaseCartAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class BaseCartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by subclasses and may still be null when the keyboard listener fires, which is why
     * that listener checks it before locking.
     */
    protected BaseCartAdapter cartAdapter; // 购物车数据
    protected RecyclerView recyclerView;

    private ImmersionBar statusBarHelper; // 沉浸式状态栏

    // bottom
    protected CheckBox selectAllBox; // 全选
    private TextView titleView; // 标题
    protected TextView totalMoneyView; // 总计
    protected Button settleButton; // 结算

    protected static ApiService cartPresenter;
    protected TwinklingRefreshLayout refreshLayout;

    /**
     * Written only by the keyboard listener in initView and left protected so subclasses can read
     * the current state.
     */
    protected boolean keyboardShown = false; // 键盘显隐的状态

    /**
     * 页面布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        statusBarHelper = ImmersionBar.with(this);
        statusBarHelper.b(true)
                .c();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // The back, title, edit and delete views are looked up after this call, so the title
        // layout has to be installed first.
        setNavigationBar(getLayoutInflater().inflate(R.layout.activity_cart_title, null));
        ImageView cartBackIv = findViewById(R.id.cart_back_iv);
        titleView = findViewById(R.id.cart_title_tv);
        TextView cartEditTv = findViewById(R.id.cart_edit_tv);
        TextView cartDeleteTv = findViewById(R.id.cart_delete_tv);
        selectAllBox = findViewById(R.id.cart_select_all_rb);
        Drawable draw = this.getResources().getDrawable(R.drawable.cart_checkbox_button);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // 20dp square box the select-all icon would have no size.
        draw.setBounds(0, 0, DensityUtils.dip2px(this, 20.0F), DensityUtils.dip2px(this, 20.0F));
        selectAllBox.setCompoundDrawables(draw, null, null, null);
        totalMoneyView = findViewById(R.id.cart_total_money_tv);
        settleButton = findViewById(R.id.cart_jiesuan_tv);
        refreshLayout = findViewById(R.id.cart_refresh);

        // The list only supports pull-down refresh; load-more and bottom overscroll are turned
        // off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOverScrollBottomShow(false);

        // 设置可以下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                onPullRefresh();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
            }
        });

        recyclerView = findViewById(R.id.cart_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        cartBackIv.setOnClickListener(this);
        cartEditTv.setOnClickListener(this);
        cartDeleteTv.setOnClickListener(this);
        settleButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);

        final RelativeLayout bottomLayout = findViewById(R.id.cart_bottom);
        // While the keyboard is up, the bottom bar is removed and the adapter is locked; both are
        // restored when it closes.
        statusBarHelper.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                if (isPopup) {
                    keyboardShown = true;
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    keyboardShown = false;
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (cartAdapter != null) {
                    cartAdapter.setLocked(isPopup);
                }

                // 回调给子类
                onKeyboardVisibilityChanged(isPopup);
            }
        });
    }

    /**
     * Guarded because titleView is assigned only in initView.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout.e();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so that actions such as settling are not fired twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int i = v.getId();
        if (i == R.id.cart_back_iv) {
            finish();
        } else if (i == R.id.cart_edit_tv || i == R.id.cart_delete_tv) {
        } else if (i == R.id.cart_jiesuan_tv) {
            // When settling has been disabled, a toast asks the user to pick at least one item
            // instead of calling onSettleClicked.
            if (!settleEnabled) {
                ToastHud.showToast(this, "请至少选择一样商品再结算!");
            } else {
                onSettleClicked();
            }
        } else if (i == R.id.cart_select_all_rb) {
            onSelectAllClicked();
        }
    }

    /**
     * The null check allows this to be called before initView has assigned refreshLayout.
     */
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.f();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusBarHelper.b();
    }

    /**
     * Starts as true, so settling works until a subclass calls setSettleEnabled(false).
     */
    private boolean settleEnabled = true;

    /**
     * Updates the flag that onClick checks and the button look together: the red drawable when
     * enabled, a flat dark-gray color when disabled. It dereferences settleButton, so it must be
     * called after initView.
     */
    public void setSettleEnabled(boolean enable) {
        settleEnabled = enable;
        if (settleEnabled) {
            settleButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_red_bg));
        } else {
            settleButton.setBackgroundColor(ContextCompat.getColor(this, R.color.app_gray_dark));
        }
    }

    /**
     * 软键盘显隐的状态改变
     */
    public abstract void onKeyboardVisibilityChanged(boolean show);

    /**
     * 全选按钮被点击
     */
    public abstract void onSelectAllClicked();

    /**
     * 点击结算
     */
    public abstract void onSettleClicked();

    /**
     * 下拉刷新
     */
    public abstract void onPullRefresh();
}
