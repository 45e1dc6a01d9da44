/*
 * Order checkout screen for two order types. Type 0 shows the address, invoice/payment cards and
 * purchase prices and uses OrderPresenterImpl; type 1 shows the user-info card and sale discounts
 * and uses CheckoutPresenter. initData reads the launch extras, picks the presenter and asks it to
 * settle; the presenter answers through showSettlement or showCheckResult, user-info edits go back
 * through updateOrder, and the submit button calls submitOrder. A returned payment URL opens a web
 * page and closes this screen. A layout listener detects the soft keyboard from the window's
 * visible height and hides the bottom bar while it is open.
 */
package com.rennomex.service.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DialogUtils;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.XstoreApp;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.bean.SaleSubmitOrderBean;
import com.rennomex.service.business.CheckoutPresenter;
import com.rennomex.service.business.OrderPresenterImpl;
import com.rennomex.service.helper.KeyboardUtils;
import com.rennomex.service.helper.PriceFormatter;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.mall.adapter.SkuInfoAdapter;
import com.rennomex.service.view.OrderContract;
import com.rennomex.service.widget.DiqinScrollView;
import com.rennomex.service.widget.settlement.AddressCard;
import com.rennomex.service.widget.settlement.InvoiceAndPaymentCard;
import com.rennomex.service.widget.settlement.UserInfoCard;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;

/**
 * 订单结算页
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, OrderContract.OrderView, UserInfoCard.DataChangeListener {

    /**
     * Read from the "type" extra; 0 and 1 select the layout and the presenter in initData.
     */
    private int orderType;           // 订单类型

    private AddressCard addressCard;		// 地址
    private ListView goodsListView; // 商品列表
    private InvoiceAndPaymentCard invoicePaymentCard;		// 发票和支付
    private UserInfoCard userInfoCard;  // 用户信息

    private LinearLayout salePriceLayout;   // 销售价格
    private TextView totalPriceView;        // 总金额
    private TextView couponPriceView;       // 优惠券抵扣
    private TextView discountPriceView;     // 折扣抵扣
    private TextView pointPriceView;        // 积分抵扣

    private LinearLayout purchasePriceLayout;   // 采购价格
    private TextView purchasePriceView;         // 采购总价
    private TextView purchaseFreightView;       // 运费

    private TextView payCountView;          // 实付
    private TextView payDescView;            // 提示
    private TextView sendOrderView;                   // 提交订单
    private DiqinScrollView contentScrollView;  // 滚动视图

    private RelativeLayout bottomLayout;    // 底部布局

    private OrderContract.OrderPresenter presenter;

    /**
     * Set to 1 by startWithType and 0 by startWithSku, and passed unchanged to every presenter
     * call.
     */
    private int settlementType;
    /**
     * Extras that only startWithSku supplies; after startWithType they stay 0, 0 and null.
     */
    private long skuId;
    private int skuNum;
    private String serialCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void initView() {
        setNavigationBarBackground(R.color.app_gray);

        bottomLayout = findViewById(R.id.rl_bottom);
        sendOrderView = findViewById(R.id.tv_send_order);
        payCountView = findViewById(R.id.tv_pay_count);
        payDescView = findViewById(R.id.tv_pay_desc);

        contentScrollView = findViewById(R.id.sv_content);
        addressCard = findViewById(R.id.address_card);
        if (addressCard != null) {
            // Request code 1000 is matched in onActivityResult, which settles the order again.
            addressCard.setActivityAndRequestCode(this, 1000);
        }
        goodsListView = findViewById(R.id.lv_data_list);
        invoicePaymentCard = findViewById(R.id.invoice_payment_card);
        userInfoCard = findViewById(R.id.user_info_card);

        salePriceLayout = findViewById(R.id.ll_sale_price);
        totalPriceView = findViewById(R.id.tv_total_price);
        couponPriceView = findViewById(R.id.tv_coupon_price);
        discountPriceView = findViewById(R.id.tv_discount_price);
        pointPriceView = findViewById(R.id.tv_ponit_price);

        purchasePriceLayout = findViewById(R.id.ll_purchase_price);
        purchasePriceView = findViewById(R.id.tv_purchase_price);
        purchaseFreightView = findViewById(R.id.tv_purchase_freight);

        sendOrderView.setOnClickListener(this);

        setNavigationBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Hides the keyboard on the first touch-down; returning false lets the list and price area
        // still scroll and handle clicks.
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(SettlementActivity.this, sendOrderView);
                }
                return false;
            }
        };

        goodsListView.setOnTouchListener(touchListener);
        salePriceLayout.setOnTouchListener(touchListener);

        // Changes on the card come back through onDataChanged, which asks the presenter to
        // recalculate.
        userInfoCard.setCallback(this);

        Window window = getWindow();
        if (window != null) {
            // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, and ADJUST_RESIZE
            // shrinks the visible frame when it does open, which layoutListener measures.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("type", 0);
            settlementType = intent.getIntExtra("settlementType", 0);
            skuId = intent.getLongExtra("skuId", 0);
            skuNum = intent.getIntExtra("skuNum", 0);
            serialCode = intent.getStringExtra("serialCode");
        }

        // Type 0 shows purchase totals with "合计"; type 1 shows sale deductions with "实付".
        if (orderType == 0) {
            setNavigationTitle("提交订单");
            payDescView.setText("合计");

            addressCard.setVisibility(View.VISIBLE);
            invoicePaymentCard.setVisibility(View.VISIBLE);
            userInfoCard.setVisibility(View.GONE);

            salePriceLayout.setVisibility(View.GONE);
            purchasePriceLayout.setVisibility(View.VISIBLE);
            presenter = new OrderPresenterImpl(this, this);
        } else if (orderType == 1) {
            setNavigationTitle("收银台");
            payDescView.setText("实付");

            addressCard.setVisibility(View.GONE);
            invoicePaymentCard.setVisibility(View.GONE);
            userInfoCard.setVisibility(View.VISIBLE);

            salePriceLayout.setVisibility(View.VISIBLE);
            purchasePriceLayout.setVisibility(View.GONE);
            presenter = new CheckoutPresenter(this, this);
        }

        // The presenter is assigned only in the two branches above, so orderType must be 0 or 1
        // here.
        presenter.settleOrder(orderType, settlementType, skuId, skuNum, serialCode);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .b(true)
                .c();
    }

    /**
     * @param type        0:采购订单  1:销售订单
     */
    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("type", type);
        // No SKU extras are added, so initData reads skuId 0, skuNum 0 and a null serialCode.
        intent.putExtra("settlementType", 1);
        context.startActivity(intent);
    }

    public static void startWithSku(Context context, int type, long skuId, int skuNum, String serialCode) {
        Intent intent = new Intent(context, SettlementActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("skuId", skuId);
        intent.putExtra("skuNum", skuNum);
        intent.putExtra("serialCode", serialCode);
        intent.putExtra("settlementType", 0);

        context.startActivity(intent);
    }

    @Override
    public void showSettlement(DifferencePricePurchaseSettlementBean purchaseSettlementBeans, int freightError, int orderError) {
        // Every view is filled from getTradeInfo(), so the presenter must supply it.
        addressCard.setData(purchaseSettlementBeans.getTradeInfo().getAddressInfoVo());
        // Adapter mode 0 with the server image prefix is used for purchase goods; the sale path
        // uses mode 1 with an empty prefix.
        SkuInfoAdapter goodsInfoAdapter = new SkuInfoAdapter(purchaseSettlementBeans.getTradeInfo().getPurChaseCartItemVos(), this, 0, purchaseSettlementBeans.getImgPathPrefix());
        goodsListView.setAdapter(goodsInfoAdapter);

        invoicePaymentCard.setData(purchaseSettlementBeans.getTradeInfo());

        PriceFormatter.setPriceText(purchasePriceView, purchaseSettlementBeans.getTradeInfo().getTotalPrice());
        // With no freight info, zero is shown instead of dereferencing null.
        PriceFormatter.setPriceText(purchaseFreightView, purchaseSettlementBeans.getTradeInfo().getCalcuFreightInfo() == null ? BigDecimal.ZERO: purchaseSettlementBeans.getTradeInfo().getCalcuFreightInfo().getTotalFreight());

        PriceFormatter.setPriceText(payCountView, purchaseSettlementBeans.getTradeInfo().getRealPrice());
    }

    private SaleOrderCheckVo checkVo;

    @Override
    public void showCheckResult(SaleOrderCheckVo result, int freightError, int orderError) {
        // Kept so the submit click can copy the checked amounts and uuid into the sale order.
        checkVo = result;
        SkuInfoAdapter goodsInfoAdapter = new SkuInfoAdapter(result.getOrderCheckVo().getGoodsInfoList(), this, 1, "");
        goodsListView.setAdapter(goodsInfoAdapter);

        userInfoCard.setData(result);

        PriceFormatter.setPriceText(totalPriceView, result.getOrderCheckVo().getTotalFee());
        PriceFormatter.setPriceText(couponPriceView, result.getOrderCheckVo().getCouponAmount());
        PriceFormatter.setPriceText(discountPriceView, result.getOrderCheckVo().getDiscountAmount());
        PriceFormatter.setPriceText(pointPriceView, result.getOrderCheckVo().getCreditsAmount());
        PriceFormatter.setPriceText(payCountView, result.getOrderCheckVo().getRealPayFee());
    }

    @Override
    public void showError() {

    }

    @Override
    public void showOrderType(int orderType2) {
        // When the presenter reports type 1, the card's points are reset and onDataChanged sends
        // the updated card data for a new calculation.
        if (orderType2 == 1 && userInfoCard != null) {
            userInfoCard.resetPoints();
            onDataChanged();
        }
    }

    @Override
    public void showPayUrl(String payUrl) {
        // 打开h5页面
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(payUrl);
        WebViewActivity.startWebView(this, appToH5Bean);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any click closes the keyboard first, so a pending edit is not left open while
        // submitting.
        KeyboardUtils.hideSoftInput(this, sendOrderView);
        switch (v.getId()) {
            case R.id.tv_send_order:
                // Stays null for purchase orders, which submit through invoicePaymentCard instead.
                SaleSubmitOrderBean orderBean = null;
                if (orderType == 1) {
                    // A sale order cannot be submitted until a check result has arrived; before
                    // that the tap does nothing.
                    if (checkVo == null || checkVo.getOrderCheckVo() == null) {
                        return;
                    }
                    orderBean = new SaleSubmitOrderBean();
                    // Amounts come from the last check result, and buyer choices such as points,
                    // coupon, name, phone and rebate come from the user-info card.
                    orderBean.setTotalFee(checkVo.getOrderCheckVo().getTotalFee());
                    orderBean.setRealPayFee(checkVo.getOrderCheckVo().getRealPayFee());
                    orderBean.setDiscountAmount(checkVo.getOrderCheckVo().getDiscountAmount());
                    orderBean.setCreditsAmount(checkVo.getOrderCheckVo().getCreditsAmount());
                    orderBean.setCouponAmount(checkVo.getOrderCheckVo().getCouponAmount());

                    orderBean.setCredits(userInfoCard.getData().getUseScore());
                    orderBean.setCouponId(userInfoCard.getData().getUseCouponId());
                    orderBean.setBuyerName(userInfoCard.getData().getBuyerName());
                    orderBean.setBuyerTel(userInfoCard.getData().getBuyerTel());
                    orderBean.setRebate(userInfoCard.getData().getRebate());
                    orderBean.setRebateAmount(checkVo.getOrderCheckVo().getRebateAmount());
                    // Salesperson fields are filled only when one has been picked on the card.
                    if (userInfoCard != null && userInfoCard.getCheckSaler() != null) {
                        orderBean.setSalerId(userInfoCard.getCheckSaler().getSalerId());
                        orderBean.setSalerName(userInfoCard.getCheckSaler().getSalerName());
                    }
                    orderBean.setUuid(checkVo.getOrderCheckVo().getUuid());
                }
                presenter.submitOrder(settlementType, invoicePaymentCard, skuId, skuNum, orderBean);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this, sendOrderView);
        // For sale orders, leaving needs confirmation in a dialog; purchase orders go back
        // directly.
        if (orderType == 1) {
            DialogUtils.showConfirmDialog(SettlementActivity.this, "提示", "确认放弃填写订单", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SettlementActivity.this.finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private View.OnTouchListener touchListener;

    /**
     * Holds the last known keyboard state so the layout listener acts only on open and close
     * transitions, not on every layout pass.
     */
    private boolean keyboardVisible; // 软键盘是否显示中
    /**
     * Posts the delayed reshow of the bottom bar; its pending messages are cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Sends card data to the presenter only once the card reports it is ready.
     */
    private void refreshUserInfoIfChanged() {
        if (userInfoCard.isReady()) {
            onDataChanged();
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // For example, with XstoreApp.height 2000 and a visible frame of 1200, heightDiff is
            // 800, which is above 2000 / 4 = 500, so the keyboard counts as open; a frame of 1900
            // gives 100, which counts as closed.
            int heightDiff = XstoreApp.height - (r.bottom - r.top);
            boolean isOpen = false;
            if (heightDiff > XstoreApp.height / 4) { // if more than 1/4 of the screen, its probably a keyboard...
                isOpen = true;
            }

            if (isOpen && !keyboardVisible) {
                keyboardVisible = true;
                bottomLayout.setVisibility(View.GONE);
            } else if (keyboardVisible && !isOpen) {
                keyboardVisible = false;
                // User-info edits are sent for recalculation when the keyboard closes.
                refreshUserInfoIfChanged();
                // 键盘收起后延迟显示底部布局
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }, 150);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes all pending callbacks and messages, including the delayed
            // bottom-bar reshow.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDataChanged() {
        // Recalculates with the same order parameters used by settleOrder, plus the card's current
        // data.
        presenter.updateOrder(orderType, settlementType, skuId, skuNum, userInfoCard.getData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the address screen that carries data settles the order again; resultCode
        // is not checked.
        if (requestCode == 1000) {
            if (data != null) {
                presenter.settleOrder(orderType, settlementType, skuId, skuNum, serialCode);
            }
        }
    }

}
