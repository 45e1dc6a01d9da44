/*
 * Server reply holding one page of goods for sale. It extends BaseData, so it carries that class's
 * response fields, and its own fields have getters only.
 */
package com.rennomex.service.mall.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * A page of goods for sale; preUrl is the prefix of relative image paths.
 */
public class SaleGoodsListModel extends BaseData {
    private String preUrl;
    private int totalCount;
    private List<ListBean> list;

    public String getPreUrl() {
        return preUrl;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One sku row. The id and price are kept as text, the stock balance as an int, and the image
     * path is relative to preUrl.
     */
    public static class ListBean {
        private String skuId;
        private String serialCode;
        private String skuName;
        private String upc;
        private String imagePath;
        /**
         * The price is text, so a caller must parse it before formatting it as an amount.
         */
        private String skuPrice;
        /**
         * Stays 0 when the reply omits it.
         */
        private int stockBalance;

        public String getSkuId() {
            return skuId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getUpc() {
            return upc;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public int getStockBalance() {
            return stockBalance;
        }
    }
}
