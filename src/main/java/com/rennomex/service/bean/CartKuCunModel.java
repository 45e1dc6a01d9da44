/*
 * Holds a stock cart reply: one CartBean with a sku count, a total price as text and the cart
 * lines. Each line has a sku id, quantity, stock count, image url, name, selection flag, unit
 * price and stock flag. Only getters exist, and any field never set keeps Java's default, null or
 * 0.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The stock cart.
 */
public class CartKuCunModel extends BaseData {
    private CartBean cart;

    public CartBean getCart() {
        return cart;
    }

    public static class CartBean {
        /**
         * An int count kept apart from cartModelItem; nothing here derives it from the list size.
         */
        private int skutotalNum;
        /**
         * The sum of the selected lines.
         */
        private String totalPrice;
        private List<CartModelItemBean> cartModelItem;

        public int getSkutotalNum() {
            return skutotalNum;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<CartModelItemBean> getCartModelItem() {
            return cartModelItem;
        }

        public static class CartModelItemBean {
            /**
             * A String id, while ProductKuCunDetailModel keeps skuId as a long, so matching the
             * two needs String.valueOf.
             */
            private String skuId;
            private int skuNum;
            private int stockNum;
            private String imageUrl;
            private String skuName;
            private int isSelect;
            /**
             * Text, not a number; parse it, for example with new BigDecimal, before doing
             * arithmetic.
             */
            private String skuPrice;
            /**
             * 1 in stock, 0 none.
             */
            private int hasStock;

            public String getSkuId() {
                return skuId;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public int getStockNum() {
                return stockNum;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getSkuName() {
                return skuName;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public int getHasStock() {
                return hasStock;
            }
        }
    }
}
