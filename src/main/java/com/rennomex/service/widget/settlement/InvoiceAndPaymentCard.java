/*
 * Shows the invoice title and taxpayer code chosen for a trade and offers online and offline
 * payment radio buttons, then reports the chosen payment id. setData stores the trade bean, fills
 * the invoice text and reveals only the payment buttons that the trade lists. getPaymentId reads
 * the checked button's tag and falls back to the stored trade's current payment. getInvoiceType
 * and getInvoiceMode return fixed values that do not depend on the data shown.
 */
package com.rennomex.service.widget.settlement;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.helper.PriceFormatter;

import java.util.List;

public class InvoiceAndPaymentCard extends LinearLayout {

    private TextView invoiceCorpNameView;   // 开票名称
    private TextView taxNoView; // 纳税人识别码
    private RadioGroup payModeGroup;    // 支付方式
    private RadioButton onlinePayButton;    // 线上支付
    private RadioButton offlinePayButton;   // 线下支付

    /**
     * setData keeps this so getPaymentId can fall back to the trade's current payment when no
     * button is checked.
     */
    private DifferencePricePurchaseSettlementBean.TradeInfoBean tradeInfo;

    public InvoiceAndPaymentCard(Context context) {
        super(context);
        initViews();
    }

    public InvoiceAndPaymentCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InvoiceAndPaymentCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_invoice_paymode, this, true);
        invoiceCorpNameView = findViewById(R.id.tv_invoice_corp_name);
        taxNoView = findViewById(R.id.tv_tax_no);
        payModeGroup = findViewById(R.id.rg_pay_mode);
        onlinePayButton = findViewById(R.id.online_pay);
        offlinePayButton = findViewById(R.id.offline_pay);
    }

    public void setData(DifferencePricePurchaseSettlementBean.TradeInfoBean tradeInfoBean) {
        // A null bean changes neither the views nor the stored trade.
        if (tradeInfoBean != null) {
            this.tradeInfo = tradeInfoBean;
            // 发票信息
            if (tradeInfoBean.getSelectInvoice() == null) {
                //不需要发票
                invoiceCorpNameView.setText("无");
                taxNoView.setText("无");
            } else {
                // Invoice type 0 shows the title name and type 1 shows the company name. Any other
                // type leaves the name view holding its earlier text.
                switch (tradeInfoBean.getSelectInvoice().getInvoiceType()) {
                    case 0:
                        invoiceCorpNameView.setText(PriceFormatter.firstNonEmpty(tradeInfoBean.getSelectInvoice().getInvoiceTitleName(), "无"));
                        break;
                    case 1:
                        invoiceCorpNameView.setText(PriceFormatter.firstNonEmpty(tradeInfoBean.getSelectInvoice().getInvoiceCompanyName(), "无"));
                        break;
                }
                // The taxpayer code is shown for every non-null invoice, whatever its type.
                taxNoView.setText(PriceFormatter.firstNonEmpty(tradeInfoBean.getSelectInvoice().getInvoiceOrdinaryTaxpayerCode(), "无"));
            }

            // 支付方式
            List<DifferencePricePurchaseSettlementBean.TradeInfoBean.PaymentInfoVosBean> paymentInfoVos = tradeInfoBean.getPaymentInfoVos();
            // With a null or empty option list, the whole radio group is hidden.
            if (null == paymentInfoVos || paymentInfoVos.size() == 0) {
                payModeGroup.setVisibility(GONE);
            } else {
                // Payment id 4 reveals the online button and id 1 the offline button; other ids
                // are ignored. The tag keeps the id that getPaymentId returns. This loop only
                // makes buttons visible and never hides them again.
                for (DifferencePricePurchaseSettlementBean.TradeInfoBean.PaymentInfoVosBean vosBean : paymentInfoVos) {
                    switch (vosBean.getPaymentId()) {
                        case 4:
                            onlinePayButton.setVisibility(VISIBLE);
                            onlinePayButton.setTag(4);
                            // A list of options without a current payment leaves the button unchecked.
                            if (tradeInfoBean.getPaymentInfoVo() != null && tradeInfoBean.getPaymentInfoVo().getPaymentId() == 4) {
                                onlinePayButton.setChecked(true);
                            }
                            break;
                        case 1:
                            offlinePayButton.setVisibility(VISIBLE);
                            offlinePayButton.setTag(1);
                            // As with online payment, the offline button is checked only when the
                            // trade's current payment id is 1.
                            if (tradeInfoBean.getPaymentInfoVo() != null && tradeInfoBean.getPaymentInfoVo().getPaymentId() == 1) {
                                offlinePayButton.setChecked(true);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 whatever invoice setData displayed.
     */
    public int getInvoiceType() {
        return 0;
    }

    /**
     * Returns 2 whatever invoice setData displayed.
     */
    public int getInvoiceMode() {
        return 2;
    }

    /**
     * Checks, in order, the online button's tag, then the offline button's tag, then the stored
     * trade's current payment, and otherwise returns 0. For example, offline checked gives 1;
     * nothing checked with a trade payment of 4 gives 4; nothing checked and no trade gives 0.
     */
    public long getPaymentId() {
        int checkedRadioButtonId = payModeGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == onlinePayButton.getId() && onlinePayButton.getTag() != null) {
            // The tag was stored as an autoboxed Integer. The cast unboxes it, and the int widens
            // to the long return type.
            return (int) onlinePayButton.getTag();
        } else if (checkedRadioButtonId == offlinePayButton.getId() && offlinePayButton.getTag() != null) {
            return (int) offlinePayButton.getTag();
        } else if (tradeInfo != null && tradeInfo.getPaymentInfoVo() != null) {
            return tradeInfo.getPaymentInfoVo().getPaymentId();
        }
        return 0;
    }
}
