/*
 * Holds the buyer's choices for the next check of a sale order: buyer name and phone, seller id,
 * discount, score to use and coupon id, each with a getter and setter. rebate differs: it starts
 * at BigDecimal.ONE and has only a getter.
 */
package com.rennomex.service.bean;

import java.math.BigDecimal;

/**
 * The buyer's choices sent to check a sale order again.
 */
public class SaleUpdateOrderBean {
    private String buyerName;
    private String buyerTel;
    private int salerId;
    /**
     * discountAmount stays null until set, so readers must check it before any BigDecimal
     * arithmetic.
     */
    private BigDecimal discountAmount;
    /**
     * useScore and useCouponId default to 0 when never set.
     */
    private int useScore;
    private long useCouponId;
    /**
     * A rate; 1 is full price, so no rebate is sent unless one is set.
     */
    private BigDecimal rebate = BigDecimal.ONE;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public int getSalerId() {
        return salerId;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public int getUseScore() {
        return useScore;
    }

    public void setUseScore(int useScore) {
        this.useScore = useScore;
    }

    public long getUseCouponId() {
        return useCouponId;
    }

    public void setUseCouponId(long useCouponId) {
        this.useCouponId = useCouponId;
    }

    public BigDecimal getRebate() {
        return rebate;
    }
}
