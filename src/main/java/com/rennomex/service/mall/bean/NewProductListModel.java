/*
 * Holds one page of new product data in a shape like CommissionProductListModel: an outer model
 * with an image path prefix, a ListBean with paging counters, and a list of PageListBean entries.
 * Every member is a plain field with a getter and a setter; there is no validation and no derived
 * value. Each entry keeps current values beside future-prefixed ones as separate fields, and this
 * code never copies between them. Counters read 0 and references read null when never set, so
 * readers must guard for both.
 */
package com.rennomex.service.mall.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * Unlike CommissionProductListModel, it has no jdItemPrefix and names its paging field list rather
 * than productList.
 */
public class NewProductListModel extends BaseData {

    /**
     * Null until setList is called; in that state getList().getPageList() throws
     * NullPointerException.
     */
    private ListBean list;
    /**
     * Shared by all entries of the page; nothing here joins it with productPicture or any other
     * entry field.
     */
    private String imgPathPrefix;

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * The paging counters and the entry list, each set on its own. The list size is not checked
     * against pageSize or against endRow minus startRow.
     */
    public static class ListBean {

        /**
         * Primitive int counters read 0 when never set, so an absent counter looks the same as a
         * real zero.
         */
        private int endRow;
        private int pageCount;
        private int totalCount;
        private int startRow;
        /**
         * Stored as given; nothing here fixes whether it starts at 0 or at 1.
         */
        private int index;
        private int pageSize;
        /**
         * Null until setPageList is called, and it may be empty; a loop over it should guard
         * against both.
         */
        private List<PageListBean> pageList;


        public int getEndRow() {
            return endRow;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getStartRow() {
            return startRow;
        }

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Hands back the stored list itself, so changes made through it alter this bean's
         * contents.
         */
        public List<PageListBean> getPageList() {
            return pageList;
        }

        /**
         * Stores the caller's reference without copying, so later edits the caller makes to that
         * list are seen here.
         */
        public void setPageList(List<PageListBean> pageList) {
            this.pageList = pageList;
        }


        /**
         * One product row. Each field is independent, and a getter returns what its setter last
         * stored or the type default (0, 0.0 or null).
         */
        public static class PageListBean {

            /**
             * brand and the three category fields are bare int codes; no lookup or range check is
             * done.
             */
            private int brand;
            private String managerAuditer;
            private int auditStatus;
            private int firstCategory;
            /**
             * productSource and futureProductSource are separate Strings; setting one never
             * touches the other.
             */
            private String productSource;
            private String qualityAuditer;
            private double jdPrice;
            private String departNo;
            private String reasonNotPass;
            private int departId;
            /**
             * A plain String carried on each entry; nothing here sets it or acts on it.
             */
            private String error;
            /**
             * purchaseableBan and futurePurchaseableBan are independent int values, each read
             * through its own getter.
             */
            private int purchaseableBan;
            private String skuName;
            /**
             * futureShopPrice and shopPrice are separate doubles, so reading one never reflects a
             * change made to the other.
             */
            private double futureShopPrice;
            private String futureProductSource;
            /**
             * Spelled onshelves and onshelved here, while the commission entry uses onShelves and
             * onShelved, so getter names differ between the two models (getOnshelves versus
             * getOnShelves).
             */
            private int onshelves;
            private String futureSkuName;
            private int futureLimitType;
            private long created;
            private String remark;
            private int thirdCategory;
            private String productModel;
            /**
             * id is an int, separate from skuid, which is a long.
             */
            private int id;
            private int futurePurchaseableBan;
            private long onshelved;
            /**
             * A long here, unlike the String skuid in CommissionProductListModel, so it holds
             * values past the int range such as 10000000000, and moving ids between the two models
             * needs a conversion.
             */
            private long skuid;
            /**
             * futurePriceSettingType and priceSettingType are int codes. priceSettingPercentage is
             * an int, so it carries whole numbers only.
             */
            private int futurePriceSettingType;
            private String modifier;
            /**
             * grossProfit and forecastProfit are stored doubles, not computed from shopPrice or
             * jdPrice here, so they change only through their setters.
             */
            private double grossProfit;
            private int priceSettingPercentage;
            private String productColor;
            private int secondCategory;
            private double shopPrice;
            private long modified;
            /**
             * An int code with no meaning attached by this class.
             */
            private int stockStatus;
            private double forecastProfit;
            private String productPicture;
            private String creater;
            private int priceSettingType;
            /**
             * availablePurchases is an int count. limitType and futureLimitType are separate int
             * codes.
             */
            private int availablePurchases;
            private int limitType;

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getAvailablePurchases() {
                return availablePurchases;
            }

            public void setAvailablePurchases(int availablePurchases) {
                this.availablePurchases = availablePurchases;
            }

            public int getBrand() {
                return brand;
            }

            public void setBrand(int brand) {
                this.brand = brand;
            }

            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }

            public String getCreater() {
                return creater;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public int getDepartId() {
                return departId;
            }

            public void setDepartId(int departId) {
                this.departId = departId;
            }

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }

            public String getError() {
                return error;
            }

            public void setError(String error) {
                this.error = error;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public double getForecastProfit() {
                return forecastProfit;
            }

            public void setForecastProfit(double forecastProfit) {
                this.forecastProfit = forecastProfit;
            }

            public int getFutureLimitType() {
                return futureLimitType;
            }

            public void setFutureLimitType(int futureLimitType) {
                this.futureLimitType = futureLimitType;
            }

            public int getFuturePriceSettingType() {
                return futurePriceSettingType;
            }

            public void setFuturePriceSettingType(int futurePriceSettingType) {
                this.futurePriceSettingType = futurePriceSettingType;
            }

            public String getFutureProductSource() {
                return futureProductSource;
            }

            public void setFutureProductSource(String futureProductSource) {
                this.futureProductSource = futureProductSource;
            }

            public int getFuturePurchaseableBan() {
                return futurePurchaseableBan;
            }

            public void setFuturePurchaseableBan(int futurePurchaseableBan) {
                this.futurePurchaseableBan = futurePurchaseableBan;
            }

            public double getFutureShopPrice() {
                return futureShopPrice;
            }

            public void setFutureShopPrice(double futureShopPrice) {
                this.futureShopPrice = futureShopPrice;
            }

            public String getFutureSkuName() {
                return futureSkuName;
            }

            public void setFutureSkuName(String futureSkuName) {
                this.futureSkuName = futureSkuName;
            }

            public double getGrossProfit() {
                return grossProfit;
            }

            public void setGrossProfit(double grossProfit) {
                this.grossProfit = grossProfit;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getJdPrice() {
                return jdPrice;
            }

            public void setJdPrice(double jdPrice) {
                this.jdPrice = jdPrice;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public String getManagerAuditer() {
                return managerAuditer;
            }

            public void setManagerAuditer(String managerAuditer) {
                this.managerAuditer = managerAuditer;
            }

            public long getModified() {
                return modified;
            }

            public void setModified(long modified) {
                this.modified = modified;
            }

            public String getModifier() {
                return modifier;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public long getOnshelved() {
                return onshelved;
            }

            public void setOnshelved(long onshelved) {
                this.onshelved = onshelved;
            }

            public int getOnshelves() {
                return onshelves;
            }

            public void setOnshelves(int onshelves) {
                this.onshelves = onshelves;
            }

            public int getPriceSettingPercentage() {
                return priceSettingPercentage;
            }

            public void setPriceSettingPercentage(int priceSettingPercentage) {
                this.priceSettingPercentage = priceSettingPercentage;
            }

            public int getPriceSettingType() {
                return priceSettingType;
            }

            public void setPriceSettingType(int priceSettingType) {
                this.priceSettingType = priceSettingType;
            }

            public String getProductColor() {
                return productColor;
            }

            public void setProductColor(String productColor) {
                this.productColor = productColor;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public String getProductPicture() {
                return productPicture;
            }

            public void setProductPicture(String productPicture) {
                this.productPicture = productPicture;
            }

            public String getProductSource() {
                return productSource;
            }

            public void setProductSource(String productSource) {
                this.productSource = productSource;
            }

            public int getPurchaseableBan() {
                return purchaseableBan;
            }

            public void setPurchaseableBan(int purchaseableBan) {
                this.purchaseableBan = purchaseableBan;
            }

            public String getQualityAuditer() {
                return qualityAuditer;
            }

            public void setQualityAuditer(String qualityAuditer) {
                this.qualityAuditer = qualityAuditer;
            }

            public String getReasonNotPass() {
                return reasonNotPass;
            }

            public void setReasonNotPass(String reasonNotPass) {
                this.reasonNotPass = reasonNotPass;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public double getShopPrice() {
                return shopPrice;
            }

            public void setShopPrice(double shopPrice) {
                this.shopPrice = shopPrice;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }
            
            public long getSkuid() {
                return skuid;
            }

            public void setSkuid(long skuid) {
                this.skuid = skuid;
            }

            public int getThirdCategory() {
                return thirdCategory;
            }

            public void setThirdCategory(int thirdCategory) {
                this.thirdCategory = thirdCategory;
            }

            public int getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(int stockStatus) {
                this.stockStatus = stockStatus;
            }
        }
    }
}
