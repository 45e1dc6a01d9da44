/*
 * Carries the values used to submit a sale order. Buyer, seller, score credits, coupon and a set
 * of BigDecimal amounts are each filled through their own setter. Apart from the setters, getUuid
 * is the only accessor the shown code offers.
 */
package com.rennomex.service.bean;

import java.math.BigDecimal;

/**
 * What is sent to submit a sale order.
 */
public class SaleSubmitOrderBean {
    private String uuid;
    private String buyerName;
    private String buyerTel;
    private int salerId;
    private String salerName;
    /**
     * credits is an int and creditsAmount a BigDecimal. The two are set by separate calls, and
     * nothing here keeps them in step.
     */
    private int credits;
    /**
     * couponId stays 0 until setCouponId is called, so an order filled without a coupon carries 0.
     */
    private long couponId;
    private BigDecimal totalFee;
    private BigDecimal realPayFee;
    private BigDecimal discountAmount;
    private BigDecimal creditsAmount;
    private BigDecimal couponAmount;
    private BigDecimal rebateAmount;
    /**
     * rebate and rebateAmount are separate fields with separate setters, and no code here derives
     * one from the other.
     */
    private BigDecimal rebate;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public void setRealPayFee(BigDecimal realPayFee) {
        this.realPayFee = realPayFee;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setCreditsAmount(BigDecimal creditsAmount) {
        this.creditsAmount = creditsAmount;
    }

    public void setCouponAmount(BigDecimal couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setRebateAmount(BigDecimal rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setRebate(BigDecimal rebate) {
        this.rebate = rebate;
    }
}
