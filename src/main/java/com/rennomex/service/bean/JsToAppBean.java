/*
 * Holds a message from a web page: a functionType string and a DataBean with sku id, serial code,
 * sku url and h5 url. Unlike the reply beans, it does not extend BaseData.
 */
package com.rennomex.service.bean;

/**
 * A message posted by a web page: what to do and its data.
 */
public class JsToAppBean {
    private String functionType;
    private DataBean data;

    public String getFunctionType() {
        return functionType;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Any field never set stays null.
     */
    public static class DataBean {
        private String skuId;
        private String serialCode;
        private String skuUrl;
        private String h5Url;

        public String getSkuId() {
            return skuId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
