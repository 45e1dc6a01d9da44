/*
 * Holds a purchase order's settlement: an image path prefix and one TradeInfoBean. The
 * TradeInfoBean carries total and real prices, the delivery address, the cart lines, freight, the
 * chosen payment beside all payment choices, and the selected invoice. Money is BigDecimal, so
 * sums stay exact in cents. Compare amounts with compareTo, because equals also checks scale and
 * finds 2.0 and 2.00 unequal.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.math.BigDecimal;
import java.util.List;

/**
 * The settlement of a purchase order.
 */
public class DifferencePricePurchaseSettlementBean extends BaseData {
    /**
     * A separate prefix field, not applied to the cart lines' imageUrl anywhere in this class.
     */
    private String imgPathPrefix;
    private TradeInfoBean tradeInfo;

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public TradeInfoBean getTradeInfo() {
        return tradeInfo;
    }

    public static class TradeInfoBean {
        /**
         * Both prices arrive ready-made; nothing here derives realPrice from totalPrice, freight
         * or the lines.
         */
        private BigDecimal totalPrice;
        private BigDecimal realPrice;
        private AddressInfoVoBean addressInfoVo;
        /**
         * A line's amount is finalPrice.multiply(BigDecimal.valueOf(skuNum)), for example 12.50 ×
         * 3 = 37.50; no such sum is stored here.
         */
        private List<PurChaseCartItemVosBean> purChaseCartItemVos;
        private CalcuFreightInfoBean calcuFreightInfo;
        /**
         * The payment now chosen for the trade.
         */
        private PaymentInfoVosBean paymentInfoVo;
        /**
         * Entries share the chosen paymentInfoVo's type. Since that type defines no equals, find
         * the chosen one in this list by comparing paymentId.
         */
        private List<PaymentInfoVosBean> paymentInfoVos;
        /**
         * Null when no invoice is wanted.
         */
        private SelectInvoiceBean selectInvoice;

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public BigDecimal getRealPrice() {
            return realPrice;
        }

        public AddressInfoVoBean getAddressInfoVo() {
            return addressInfoVo;
        }

        public List<PurChaseCartItemVosBean> getPurChaseCartItemVos() {
            return purChaseCartItemVos;
        }

        public CalcuFreightInfoBean getCalcuFreightInfo() {
            return calcuFreightInfo;
        }

        public PaymentInfoVosBean getPaymentInfoVo() {
            return paymentInfoVo;
        }

        public List<PaymentInfoVosBean> getPaymentInfoVos() {
            return paymentInfoVos;
        }

        public SelectInvoiceBean getSelectInvoice() {
            return selectInvoice;
        }

        /**
         * Address parts are kept by level and never joined here; a caller building one line must
         * skip null parts.
         */
        public static class AddressInfoVoBean {
            private String name;
            private String mobile;
            private String provinceName;
            private String cityName;
            private String countyName;
            private String townName;
            private String addressDetail;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCountyName() {
                return countyName;
            }

            public String getTownName() {
                return townName;
            }

            public String getAddressDetail() {
                return addressDetail;
            }
        }

        public static class PurChaseCartItemVosBean {
            private String imageUrl;
            private String skuName;
            /**
             * finalLimit and skuNum are both ints; this class does not check one against the
             * other.
             */
            private int finalLimit;
            private int skuNum;
            private BigDecimal finalPrice;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public BigDecimal getFinalPrice() {
                return finalPrice;
            }
        }

        public static class CalcuFreightInfoBean {
            /**
             * A field never set is null, so test it before calling BigDecimal methods on it.
             */
            private BigDecimal totalFreight;

            public BigDecimal getTotalFreight() {
                return totalFreight;
            }
        }

        /**
         * 4 online, 1 offline.
         */
        public static class PaymentInfoVosBean {
            private int paymentId;

            public int getPaymentId() {
                return paymentId;
            }
        }

        /**
         * 0 personal title, 1 company.
         */
        public static class SelectInvoiceBean {
            private int invoiceType;
            private String invoiceTitleName;
            private String invoiceCompanyName;
            /**
             * Kept as a String, so leading zeros and letters in the code survive.
             */
            private String invoiceOrdinaryTaxpayerCode;

            public int getInvoiceType() {
                return invoiceType;
            }

            public String getInvoiceTitleName() {
                return invoiceTitleName;
            }

            public String getInvoiceCompanyName() {
                return invoiceCompanyName;
            }

            public String getInvoiceOrdinaryTaxpayerCode() {
                return invoiceOrdinaryTaxpayerCode;
            }
        }
    }
}
