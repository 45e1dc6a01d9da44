/*
 * Holds the reply to checking a sale order: a top-level business code plus one order bean with the
 * buyer, money amounts, score figures and lists of goods, sellers and coupons. Callers read it
 * through getters. Only the coupon entries also have setters, so they are the one part the shown
 * code lets a caller change after the reply is built. Money is held as BigDecimal so amounts stay
 * exact decimals, while scores are plain ints.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * The check of a sale order; business tells the order kind when the check fails.
 */
public class SaleOrderCheckVo extends BaseData {
    private int business;
    private OrderCheckVoBean orderCheckVo;

    public int getBusiness() {
        return business;
    }

    public OrderCheckVoBean getOrderCheckVo() {
        return orderCheckVo;
    }

    /**
     * The checked order. Getters return the fields as stored, so any list or amount left unset
     * comes back null. Callers must check before iterating or doing arithmetic.
     */
    public static class OrderCheckVoBean {
        private String uuid;
        private String buyerName;
        private String buyerTel;
        /**
         * The money fields are BigDecimal. Compare them with compareTo rather than equals, since
         * equals also checks scale: 1.0 and 1.00 are not equal, but compareTo gives 0.
         */
        private BigDecimal totalFee;
        private BigDecimal couponAmount;
        private BigDecimal discountAmount;
        private BigDecimal creditsAmount;
        private BigDecimal rebateAmount;
        private BigDecimal realPayFee;
        /**
         * useScore and canUseScore are ints that stay 0 when never set, so 0 cannot tell an absent
         * value from a real zero.
         */
        private int useScore;
        private int canUseScore;
        private List<GoodsInfoListBean> goodsInfoList;
        private List<SalerInfoListBean> salerInfoList;
        private List<CouponInfoListBean> couponInfoList;

        public String getUuid() {
            return uuid;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerTel() {
            return buyerTel;
        }

        public BigDecimal getTotalFee() {
            return totalFee;
        }

        public BigDecimal getCouponAmount() {
            return couponAmount;
        }

        public BigDecimal getDiscountAmount() {
            return discountAmount;
        }

        public BigDecimal getCreditsAmount() {
            return creditsAmount;
        }

        public BigDecimal getRebateAmount() {
            return rebateAmount;
        }

        public BigDecimal getRealPayFee() {
            return realPayFee;
        }

        public int getUseScore() {
            return useScore;
        }

        public int getCanUseScore() {
            return canUseScore;
        }

        public List<GoodsInfoListBean> getGoodsInfoList() {
            return goodsInfoList;
        }

        public List<SalerInfoListBean> getSalerInfoList() {
            return salerInfoList;
        }

        public List<CouponInfoListBean> getCouponInfoList() {
            return couponInfoList;
        }

        /**
         * One goods line. skuNum is an int count and skuPrice a BigDecimal, so a line total is
         * skuPrice.multiply(BigDecimal.valueOf(skuNum)). For example, 3 at 9.90 gives 29.70.
         */
        public static class GoodsInfoListBean {
            private String imageUrl;
            private String skuName;
            private int skuNum;
            private BigDecimal skuPrice;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public BigDecimal getSkuPrice() {
                return skuPrice;
            }
        }

        /**
         * checked is a plain flag that defaults to false, and nothing here keeps only one seller
         * checked at a time.
         */
        public static class SalerInfoListBean {
            private int salerId;
            private String salerName;
            private boolean checked;

            public int getSalerId() {
                return salerId;
            }

            public String getSalerName() {
                return salerName;
            }

            public boolean isChecked() {
                return checked;
            }
        }

        /**
         * The only nested bean here with setters, so a caller can change id, name and checked in
         * place. Nothing here keeps just one coupon checked.
         */
        public static class CouponInfoListBean {
            private long id;
            private String name;
            private boolean checked;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
