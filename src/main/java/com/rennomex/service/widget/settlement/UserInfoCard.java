/*
 * Edits a sale order's salesperson, buyer name, mobile, discount, coupon and points against a
 * check result from the host. setData loads a SaleOrderCheckVo, picks its checked salesperson and
 * coupon, and fills discount, points and coupon only when the mobile box already holds the check's
 * buyer phone. Typing an 11-character mobile or choosing a coupon or salesperson calls the
 * DataChangeListener, so the host can re-check and call setData again. getData gathers the current
 * field values into a new SaleUpdateOrderBean. scoreResetPending carries a mobile change across
 * that round trip, so the next setData shows usable points.
 */
package com.rennomex.service.widget.settlement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.bean.SaleUpdateOrderBean;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.helper.PriceFormatter;
import com.rennomex.service.helper.UserSession;
import com.rennomex.service.widget.dialog.CouponDialog;
import com.rennomex.service.widget.dialog.SalerDialog;

import java.math.BigDecimal;

public class UserInfoCard extends LinearLayout implements View.OnClickListener, CouponDialog.OnCouponSelectedListener, SalerDialog.SalerSelectListener {

    private EditText salerEdit; // 销售人员
    private ImageView salerArrow;   // 展开销售人员下拉列表按钮
    private EditText userNameEdit;  // 用户姓名
    private EditText mobileEdit; // 手机号码
    private EditText discountEdit;  // 折扣
    private TextView couponText;    // 优惠券
    private ImageView couponArrow;  // 优惠券下拉列表按钮
    private EditText pointEdit; // 积分

    /**
     * Set from the checked entry in setData or from the salesperson dialog; getData sends its id.
     */
    private SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean selectedSaler;

    private DataChangeListener callback;
    /**
     * The latest check result. setData changes its coupon list in place, and the dialogs are built
     * from its lists.
     */
    private SaleOrderCheckVo orderCheckVo;  // 保存一份校验的信息
    private SaleUpdateOrderBean updateOrder;    // 更新的订单
    private CouponDialog couponDialog;
    private SalerDialog salerDialog;
    /**
     * 0 means no coupon. It is set by setData from the checked coupon and by the coupon dialog,
     * and cleared when a new mobile is entered.
     */
    private long couponId;  // 当前使用的优惠券ID
    /**
     * Set when an 11-character mobile is typed. The next setData with a matching phone shows
     * canUseScore instead of useScore, then clears this flag.
     */
    private boolean scoreResetPending;
    private boolean ignoreMobileChange = false;

    public UserInfoCard(Context context) {
        super(context);
        initViews();
    }

    public UserInfoCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserInfoCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_user_info, this, true);
        salerEdit = findViewById(R.id.et_salesperson);
        salerArrow = findViewById(R.id.iv_saler_arrow);
        userNameEdit = findViewById(R.id.et_user_name);
        mobileEdit = findViewById(R.id.et_mobile_number);
        discountEdit = findViewById(R.id.et_discount);
        couponText = findViewById(R.id.tv_use_coupon);
        couponArrow = findViewById(R.id.iv_coupon_arrow);
        pointEdit = findViewById(R.id.et_point);
        // Points stay disabled until an 11-character mobile is typed or setData sees an
        // 11-character buyer phone.
        pointEdit.setEnabled(false);

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreMobileChange) {
                    return;
                }
                // Only a length of exactly 11 triggers the reset, which clears coupon and points,
                // sets couponId to 0 and notifies the host. For example, deleting one digit from
                // 11 to 10 leaves every field as it was.
                if (s != null && s.length() == 11) {
                    couponText.setText("");
                    pointEdit.setText("");
                    pointEdit.setEnabled(true);
                    couponId = 0;
                    scoreResetPending = true;
                    if (callback != null) {
                        callback.onDataChanged();
                    }
                }
            }
        });

        discountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. "12.345" has 6 chars with the dot at 2, and
                // 6-1-2=3>2, so it is cut to subSequence(0,5), giving "12.34". setText re-enters
                // this watcher with the shorter text, which then passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        discountEdit.setText(s);
                        discountEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    discountEdit.setText(s);
                    discountEdit.setSelection(2);
                }

                // A leading zero followed by anything but "." is cut back to "0". So "05" becomes
                // "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        discountEdit.setText(s.subSequence(0, 1));
                        discountEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        couponText.setOnClickListener(this);
        couponArrow.setOnClickListener(this);
        salerArrow.setOnClickListener(this);
    }

    /**
     * The bean is stored even when null, so the dialogs then find no lists. A null bean also
     * clears the fields.
     */
    public void setData(SaleOrderCheckVo saleOrderCheckVo) {
        this.orderCheckVo = saleOrderCheckVo;
        if (saleOrderCheckVo == null) {
            updateOrder = null;
            clearData();
        } else {
            // 销售人员列表
            selectedSaler = null;
            // Assumes getOrderCheckVo() is non-null. A checked salesperson's name becomes the
            // hint; a list with none checked leaves the hint as it was; a missing or empty list
            // shows "无".
            if (saleOrderCheckVo.getOrderCheckVo().getSalerInfoList() != null && saleOrderCheckVo.getOrderCheckVo().getSalerInfoList().size() > 0) {
                for (SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salerInfo : saleOrderCheckVo.getOrderCheckVo().getSalerInfoList()) {
                    if (salerInfo.isChecked()) {
                        selectedSaler = salerInfo;
                        break;
                    }
                }
                if (selectedSaler != null) {
                    salerEdit.setHint(selectedSaler.getSalerName());
                }
            } else {
                salerEdit.setHint("无");
            }

            // 用户姓名电话数据
            updateOrder = new SaleUpdateOrderBean();
            updateOrder.setBuyerName(orderCheckVo.getOrderCheckVo().getBuyerName());
            updateOrder.setBuyerTel(orderCheckVo.getOrderCheckVo().getBuyerTel());
            if (selectedSaler != null) {
                updateOrder.setSalerId(selectedSaler.getSalerId());
            } else {
                updateOrder.setSalerId(0);
            }
            // 用户类型为3时可选择销售人员
            salerEdit.setOnClickListener(null);
            // The arrow and text-box click are switched off first, so a reused card loses them for
            // non-"3" logins. For user type "3", the arrow shows, and the text box opens the
            // dialog only when salespeople exist.
            salerArrow.setVisibility(GONE);
            UserBaseInfoModel.DiqinManagerBean loginBean = UserSession.loadUserBaseInfo();
            if (loginBean != null && "3".equals(loginBean.getUserType())) {
                salerArrow.setVisibility(VISIBLE);

                if (orderCheckVo.getOrderCheckVo().getSalerInfoList() != null && orderCheckVo.getOrderCheckVo().getSalerInfoList().size() > 0) {
                    salerEdit.setOnClickListener(this);
                }
            }
            // 折扣
            updateOrder.setDiscountAmount(orderCheckVo.getOrderCheckVo().getDiscountAmount());
            // 积分
            updateOrder.setUseScore(orderCheckVo.getOrderCheckVo().getUseScore());

            // Discount, points and coupon are filled only when the mobile box text equals the
            // check's buyer phone. Otherwise those views keep their earlier content.
            if (mobileEdit.getText().toString().equals(orderCheckVo.getOrderCheckVo().getBuyerTel())) {
                PriceFormatter.setPriceText(discountEdit, orderCheckVo.getOrderCheckVo().getDiscountAmount());
                // This setText replaces what setPriceText wrote, so the view shows formatAmount's
                // result.
                discountEdit.setText(PriceFormatter.formatAmount(orderCheckVo.getOrderCheckVo().getDiscountAmount()));
                // 使用积分
                if (orderCheckVo.getOrderCheckVo().getBuyerTel() != null && orderCheckVo.getOrderCheckVo().getBuyerTel().length() == 11) {
                    pointEdit.setText(String.valueOf(orderCheckVo.getOrderCheckVo().getUseScore()));
                    pointEdit.setEnabled(true);
                    // Right after a mobile change, the usable points replace the used amount once.
                    // Clearing the flag makes later refreshes show useScore.
                    if (scoreResetPending) {
                        pointEdit.setText(String.valueOf(orderCheckVo.getOrderCheckVo().getCanUseScore()));
                        scoreResetPending = false;
                    } else {
                        pointEdit.setText(String.valueOf(orderCheckVo.getOrderCheckVo().getUseScore()));
                    }
                } else {
                    pointEdit.setText("");
                    pointEdit.setEnabled(false);
                }
                updateOrder.setUseCouponId(0);

                // The first checked coupon sets couponId and the label. If none is checked, the
                // label reads "不使用" but couponId keeps its earlier value, which decides whether
                // the inserted entry is marked checked.
                if (orderCheckVo.getOrderCheckVo().getCouponInfoList() != null && orderCheckVo.getOrderCheckVo().getCouponInfoList().size() > 0) {
                    couponText.setText("不使用");
                    for (SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean couponInfo : orderCheckVo.getOrderCheckVo().getCouponInfoList()) {
                        if (couponInfo.isChecked()) {
                            updateOrder.setUseCouponId(couponInfo.getId());
                            couponText.setText(couponInfo.getName());
                            couponId = couponInfo.getId();
                            break;
                        }
                    }

                    SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean noUseCoupon = new SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean();
                    noUseCoupon.setId(0);
                    noUseCoupon.setName("不使用");
                    if (couponId == 0) {
                        noUseCoupon.setChecked(true);
                    }
                    // The id-0 entry is inserted at index 0 of the bean's own list, so the coupon
                    // dialog lists it first. Each setData with the same bean inserts another one.
                    orderCheckVo.getOrderCheckVo().getCouponInfoList().add(0, noUseCoupon);
                } else {
                    couponText.setText("无可用");
                }
            }
        }
    }

    public void resetPoints() {
        pointEdit.setText("0");
    }

    /**
     * Only the views are reset. couponId, selectedSaler and scoreResetPending keep their values.
     * Emptying the mobile box runs its watcher, but length 0 notifies no one.
     */
    public void clearData() {
        salerEdit.setHint("");
        userNameEdit.setText("");
        mobileEdit.setText("");
        discountEdit.setText("");
        couponText.setText("无可用");
        pointEdit.setText("");
        pointEdit.setEnabled(false);
    }

    public void setCallback(DataChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_salesperson:
            case R.id.iv_saler_arrow:
                // Any open dialog is dismissed, and the old one is detached from this listener
                // before a new one is built from the current list. Because of this, a stale dialog
                // cannot report a choice.
                if (salerDialog != null && salerDialog.isShowing()) {
                    salerDialog.dismiss();
                }
                if (orderCheckVo != null && orderCheckVo.getOrderCheckVo() != null && orderCheckVo.getOrderCheckVo().getSalerInfoList() != null && orderCheckVo.getOrderCheckVo().getSalerInfoList().size() > 0) {
                    if (salerDialog != null) {
                        salerDialog.setListener((SalerDialog.SalerSelectListener) null);
                    }
                    salerDialog = new SalerDialog(getContext(), orderCheckVo.getOrderCheckVo().getSalerInfoList());
                    salerDialog.setListener(this);
                    salerDialog.show();
                }
                break;
            case R.id.tv_use_coupon:
            case R.id.iv_coupon_arrow:
                // Same replace-and-detach order as for the salesperson dialog, using the coupon
                // list, which includes the inserted "不使用" entry.
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
                if (orderCheckVo != null && orderCheckVo.getOrderCheckVo() != null && orderCheckVo.getOrderCheckVo().getCouponInfoList() != null && orderCheckVo.getOrderCheckVo().getCouponInfoList().size() > 0) {
                    if (couponDialog != null) {
                        couponDialog.setListener((CouponDialog.OnCouponSelectedListener) null);
                    }
                    couponDialog = new CouponDialog(getContext(), orderCheckVo.getOrderCheckVo().getCouponInfoList());
                    couponDialog.setListener(this);
                    couponDialog.show();
                }
                break;
        }
    }

    public boolean isReady() {
        return true;
    }

    @Override
    public void onCouponSelected(SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean couponInfo) {
        // A null choice resets couponId and the label but, unlike a real coupon, does not notify
        // the host.
        if (couponInfo == null) { // 不使用
            couponId = 0;
            couponText.setText("不使用");
        } else {
            couponId = couponInfo.getId();
            couponText.setText(couponInfo.getName());
            if (callback != null) {
                callback.onDataChanged();
            }
        }
    }

    @Override
    public void onSalerSelected(SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salerInfo) {
        // A null choice is ignored. This method stores the salesperson and notifies the host but
        // does not change the salesperson hint.
        if (salerInfo != null) {
            selectedSaler = salerInfo;
            if (callback != null) {
                callback.onDataChanged();
            }
        }
    }

    public SaleUpdateOrderBean getData() {
        // Any exception is printed and the partly filled bean is returned. For example, with empty
        // points text the buyer, salesperson, discount and coupon are set but the score is not.
        SaleUpdateOrderBean bean = new SaleUpdateOrderBean();
        try {
            bean.setBuyerName(userNameEdit.getText().toString());
            bean.setBuyerTel(mobileEdit.getText().toString());
            if (selectedSaler != null) {
                bean.setSalerId(selectedSaler.getSalerId());
            }
            // 折扣金额
            String discountStr = discountEdit.getText().toString();
            if (TextUtils.isEmpty(discountStr)) {
                // An empty discount is sent as zero. Non-numeric text makes new BigDecimal throw,
                // and the catch below handles it.
                bean.setDiscountAmount(BigDecimal.ZERO);
            } else {
                bean.setDiscountAmount(new BigDecimal(discountStr));
            }

            // 优惠券ID
            bean.setUseCouponId(couponId);
            // 积分
            bean.setUseScore(Integer.parseInt(pointEdit.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean getCheckSaler() {
        return selectedSaler;
    }

    /**
     * Called after an 11-character mobile is typed, a real coupon is chosen or a salesperson is
     * chosen.
     */
    public interface DataChangeListener {
        void onDataChanged();
    }
}
