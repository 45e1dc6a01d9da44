/*
 * Holds one stock product reply: a preUrl string and a Serializable DetailBean. The DetailBean has
 * a long sku id, name, category and brand names, price as text, stock count, an image list and two
 * urls.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * A stock product's detail; preUrl is the prefix of its relative image paths.
 */
public class ProductKuCunDetailModel extends BaseData {
    private String preUrl;
    private DetailBean detail;

    public String getPreUrl() {
        return preUrl;
    }

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Declares Serializable itself, so the detail can go into an Intent extra through putExtra.
     */
    public static class DetailBean implements Serializable {
        /**
         * A long, while CartKuCunModel's lines keep skuId as a String, so matching them needs
         * String.valueOf.
         */
        private long skuId;
        private String skuName;
        private String thirdCategoryName;
        private String brandName;
        /**
         * Text, not a number; parse it before doing arithmetic.
         */
        private String price;
        private int stock;
        private List<String> imageList;
        private String widsUrl;
        private String propUrl;

        public long getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getThirdCategoryName() {
            return thirdCategoryName;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPrice() {
            return price;
        }

        public int getStock() {
            return stock;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public String getWidsUrl() {
            return widsUrl;
        }

        public String getPropUrl() {
            return propUrl;
        }
    }
}
