/*
 * Declares the order screen's contract. OrderView receives callbacks for order type, settlement,
 * check result, pay URL and error, and OrderPresenter exposes update, settlement and submission
 * requests. OrderPresenterImpl implements the presenter and reports through showSettlement,
 * showPayUrl and showError.
 */
package com.rennomex.service.view;

import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.bean.SaleSubmitOrderBean;
import com.rennomex.service.bean.SaleUpdateOrderBean;
import com.rennomex.service.widget.settlement.InvoiceAndPaymentCard;

/**
 * 下单契约类
 */
public interface OrderContract {
    
    /**
     * 下单视图接口
     */
    interface OrderView {
        /**
         * 显示订单类型
         * @param orderType 订单类型
         */
        void showOrderType(int orderType);
        /**
         * 展示结算页面
         * @param differencePricePurchaseSettlementBean 结算数据
         */
        void showSettlement(DifferencePricePurchaseSettlementBean differencePricePurchaseSettlementBean, int orderType, int state);
        void showCheckResult(SaleOrderCheckVo saleOrderCheckVo, int type, int settlementType);
        /**
         * 展示支付地址
         * @param url 支付地址
         */
        void showPayUrl(String url);
        /**
         * The argument-less failure callback that OrderPresenterImpl uses for unusable responses
         * and stream errors, in both settlement and submission.
         */
        void showError();
    }
    
    /**
     * 下单Presenter接口
     */
    interface OrderPresenter {
        /**
         * 调用接口更改订单
         */
        void updateOrder(int pageType, int flowType, long cartId, int isNeedCheckCart, SaleUpdateOrderBean saleUpdateOrderBean);
        /**
         * 调用接口获取结算页面数据
         */
        void settleOrder(int settlementType, int flowType, long skuId, int skuNum, String freight);
        /**
         * 提交订单
         */
        void submitOrder(int settlementType, InvoiceAndPaymentCard card, long selectedCartId, int invoiceMode, SaleSubmitOrderBean saleSubmitOrderBean);
    }
}
