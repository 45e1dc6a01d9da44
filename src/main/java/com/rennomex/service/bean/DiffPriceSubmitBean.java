/*
 * Response holder with a payment id, an order id and three BigDecimal amounts: freight, real price
 * and total price. Getters never return null amounts.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.math.BigDecimal;

public class DiffPriceSubmitBean extends BaseData {

    private int paymentId;
    private BigDecimal totalFreight;
    private BigDecimal realPrice;
    private long orderId;
    private BigDecimal totalPrice;

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public BigDecimal getTotalFreight() {
        // A null field is reported as BigDecimal.ZERO, so callers can add amounts without null
        // checks. The field itself stays null: after setTotalFreight(null), the getter returns 0.
        return totalFreight == null ? BigDecimal.ZERO :totalFreight;
    }

    public void setTotalFreight(BigDecimal totalFreight) {
        this.totalFreight = totalFreight;
    }

    public BigDecimal getRealPrice() {
        return realPrice == null ? BigDecimal.ZERO : realPrice;
    }

    public void setRealPrice(BigDecimal realPrice) {
        this.realPrice = realPrice;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice == null ? BigDecimal.ZERO :totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
}
