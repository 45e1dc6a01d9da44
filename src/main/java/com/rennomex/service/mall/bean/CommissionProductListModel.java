/*
 * Holds one page of commission product data as plain fields with getters and setters, with no
 * logic of its own. The outer model keeps two String prefixes next to a ProductListBean. That bean
 * holds paging counters and the list of PageListBean entries for the page. Each entry stores
 * fifty-two values exactly as set, many of them twice: as a number and as a String with the Str
 * suffix, and several again under a future prefix. Nothing here validates, derives or cross-checks
 * a value, so callers must handle zero, null and mismatched values themselves.
 */
package com.rennomex.service.mall.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

/**
 * The three fields are independent, so setting one never changes another, and each getter returns
 * only what its own setter last stored.
 */
public class CommissionProductListModel extends BaseData {

    /**
     * Null until setProductList is called, so a reader must check it before reaching the counters
     * or the entry list.
     */
    private ProductListBean productList;
    /**
     * Held once for the whole page rather than on each entry; no method here joins it with an
     * entry's imagePath.
     */
    private String imgPathPrefix;
    /**
     * A plain String at the outer level like imgPathPrefix; it may be null, and nothing here
     * combines it with any entry field.
     */
    private String jdItemPrefix;

    public String getJdItemPrefix() {
        return jdItemPrefix;
    }

    public void setJdItemPrefix(String jdItemPrefix) {
        this.jdItemPrefix = jdItemPrefix;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }

    /**
     * Returns null when nothing was set, so chaining getProductList().getPageList() throws
     * NullPointerException in that case.
     */
    public ProductListBean getProductList() {
        return productList;
    }

    public void setProductList(ProductListBean productList) {
        this.productList = productList;
    }

    /**
     * The paging block: counters that place this page in the full result, plus the entries of the
     * page. The counters and the list are set independently, so nothing ties the list size to
     * pageSize or to endRow minus startRow.
     */
    public static class ProductListBean {

        /**
         * All counters are primitive int, so one that is never set reads 0 rather than null, and a
         * caller cannot tell an absent value from a real zero.
         */
        private int pageCount;
        private int startRow;
        private int endRow;
        private int totalCount;
        /**
         * Kept as given; nothing here fixes whether it counts from 0 or from 1, so check that
         * before doing arithmetic with it.
         */
        private int index;
        /**
         * Null until setPageList is called, and it may also be empty, so a loop over it should
         * guard against both cases.
         */
        private List<PageListBean> pageList;
        private int pageSize;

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
         * Returns the stored reference itself, not a copy, so edits made through the result change
         * this bean's list.
         */
        public List<PageListBean> getPageList() {
            return pageList;
        }

        /**
         * Keeps the caller's list reference as it is, so later changes the caller makes to that
         * list show up here too.
         */
        public void setPageList(List<PageListBean> pageList) {
            this.pageList = pageList;
        }

        /**
         * One product row of the page. It has no constructor logic and no derived values, so each
         * getter returns exactly what its setter last stored, or the type default (0, 0.0 or null)
         * if it was never set.
         */
        public static class PageListBean {

            /**
             * Fields with the future prefix share a base name with another field, such as
             * futureRebate with rebate or futureControlPrice with controlPrice. The class never
             * copies one into the other, so each must be set on its own.
             */
            private float futureCommissionPercentage;
            private double futureRebate;
            private int brand;
            /**
             * managerAuditer, qualityAuditer, creater and modifier are free String fields,
             * possibly null, held exactly as set.
             */
            private String managerAuditer;
            private int commissionControl;
            /**
             * auditStatus, auditOrderSource and orderSource are int codes. reasonNotPass is a
             * separate String that nothing here keeps in step with auditStatus.
             */
            private int auditStatus;
            /**
             * firstCategory, secondCategory and thirdCategory, like brand, are bare int codes; no
             * lookup or range check happens here.
             */
            private int firstCategory;
            private String imagePath;
            private String qualityAuditer;
            /**
             * The price, rebate and commission amounts are double, so sums carry binary rounding.
             * For example, 0.1 + 0.2 gives 0.30000000000000004, so compare with a tolerance or
             * round before display.
             */
            private double jdPrice;
            private String departNo;
            private String reasonNotPass;
            private int departId;
            private double controlPrice;
            private double orderPrice;
            private int merchantId;
            /**
             * Each field ending in Str is a String set separately from any numeric field with the
             * same base name, such as overridePriceStr beside overridePrice. Nothing here formats
             * one from the other, so the two can differ if only one is updated.
             */
            private String calculateShopCommissionStr;
            private String isSelfUsedStr;
            /**
             * created, modified and onShelved are long, so they hold values beyond 2147483647, the
             * int maximum, without overflow.
             */
            private long created;
            private String isPushedStr;
            private int prodSource;
            private int secondCategory;
            /**
             * Unlike the float percentage fields, this is an int, so it keeps no fractional part;
             * a value like 12.5 cannot be stored here.
             */
            private int shopPercentage;
            private int auditOrderSource;
            /**
             * A String kept apart from every double price; no code here fills it from jdPrice or
             * from any other number.
             */
            private String formmaterPrice;
            private String remark;
            private int thirdCategory;
            private double overridePrice;
            private String qrCode;
            private String onshelvedStr;
            private String overridePriceStr;
            private String commissionControlStr;
            private double auditPrice;
            private String modifier;
            private long onShelved;
            private float futureCommissionControl;
            private String futureCommissionControlStr;
            private double futureControlPrice;
            /**
             * A String here, while NewProductListModel stores skuid as long, so code passing ids
             * between the two kinds of entry must convert. Compare String ids with equals, not ==.
             */
            private String skuid;
            private String orderSourceStr;
            /**
             * An int code whose values this class gives no meaning.
             */
            private int commissionType;
            private String skuName;
            private double rebate;
            /**
             * Percentages in this class are float, which keeps about seven significant digits, so
             * a value such as 0.1 is stored only approximately.
             */
            private float commissionPercentage;
            private String commissionPercentageStr;
            /**
             * onShelves is an int, onShelved a long and onshelvedStr a String. They are three
             * separate fields despite their similar names, so pick the getter by the type you
             * need.
             */
            private int onShelves;
            private String futureCommissionPercentageStr;
            /**
             * An int code kept apart from rebate and futureRebate; it is never computed from them
             * here.
             */
            private int rebateTrend;
            private long modified;
            private double totalCommission;
            private String creater;
            private int orderSource;

            public int getAuditOrderSource() {
                return auditOrderSource;
            }

            public void setAuditOrderSource(int auditOrderSource) {
                this.auditOrderSource = auditOrderSource;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public int getBrand() {
                return brand;
            }

            public void setBrand(int brand) {
                this.brand = brand;
            }

            public String getCalculateShopCommissionStr() {
                return calculateShopCommissionStr;
            }

            public void setCalculateShopCommissionStr(String calculateShopCommissionStr) {
                this.calculateShopCommissionStr = calculateShopCommissionStr;
            }

            public int getCommissionControl() {
                return commissionControl;
            }

            public void setCommissionControl(int commissionControl) {
                this.commissionControl = commissionControl;
            }

            public String getCommissionControlStr() {
                return commissionControlStr;
            }

            public void setCommissionControlStr(String commissionControlStr) {
                this.commissionControlStr = commissionControlStr;
            }

            public float getCommissionPercentage() {
                return commissionPercentage;
            }

            public void setCommissionPercentage(int commissionPercentage) {
                this.commissionPercentage = commissionPercentage;
            }

            public String getCommissionPercentageStr() {
                return commissionPercentageStr;
            }

            public void setCommissionPercentageStr(String commissionPercentageStr) {
                this.commissionPercentageStr = commissionPercentageStr;
            }

            public double getControlPrice() {
                return controlPrice;
            }

            public void setControlPrice(double controlPrice) {
                this.controlPrice = controlPrice;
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

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public String getFormmaterPrice() {
                return formmaterPrice;
            }

            public void setFormmaterPrice(String formmaterPrice) {
                this.formmaterPrice = formmaterPrice;
            }

            public float getFutureCommissionControl() {
                return futureCommissionControl;
            }

            public void setFutureCommissionControl(float futureCommissionControl) {
                this.futureCommissionControl = futureCommissionControl;
            }

            public String getFutureCommissionControlStr() {
                return futureCommissionControlStr;
            }

            public void setFutureCommissionControlStr(String futureCommissionControlStr) {
                this.futureCommissionControlStr = futureCommissionControlStr;
            }

            public float getFutureCommissionPercentage() {
                return futureCommissionPercentage;
            }

            public void setFutureCommissionPercentage(float futureCommissionPercentage) {
                this.futureCommissionPercentage = futureCommissionPercentage;
            }

            public String getFutureCommissionPercentageStr() {
                return futureCommissionPercentageStr;
            }

            public void setFutureCommissionPercentageStr(String futureCommissionPercentageStr) {
                this.futureCommissionPercentageStr = futureCommissionPercentageStr;
            }

            public double getFutureControlPrice() {
                return futureControlPrice;
            }

            public void setFutureControlPrice(double futureControlPrice) {
                this.futureControlPrice = futureControlPrice;
            }

            public double getFutureRebate() {
                return futureRebate;
            }

            public void setFutureRebate(double futureRebate) {
                this.futureRebate = futureRebate;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public String getIsPushedStr() {
                return isPushedStr;
            }

            public void setIsPushedStr(String isPushedStr) {
                this.isPushedStr = isPushedStr;
            }

            public String getIsSelfUsedStr() {
                return isSelfUsedStr;
            }

            public void setIsSelfUsedStr(String isSelfUsedStr) {
                this.isSelfUsedStr = isSelfUsedStr;
            }

            public double getJdPrice() {
                return jdPrice;
            }

            public void setJdPrice(double jdPrice) {
                this.jdPrice = jdPrice;
            }

            public String getManagerAuditer() {
                return managerAuditer;
            }

            public void setManagerAuditer(String managerAuditer) {
                this.managerAuditer = managerAuditer;
            }

            public int getMerchantId() {
                return merchantId;
            }

            public void setMerchantId(int merchantId) {
                this.merchantId = merchantId;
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

            public long getOnShelved() {
                return onShelved;
            }

            public void setOnShelved(long onShelved) {
                this.onShelved = onShelved;
            }

            public int getOnShelves() {
                return onShelves;
            }

            public void setOnShelves(int onShelves) {
                this.onShelves = onShelves;
            }

            public String getOnshelvedStr() {
                return onshelvedStr;
            }

            public void setOnshelvedStr(String onshelvedStr) {
                this.onshelvedStr = onshelvedStr;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public int getOrderSource() {
                return orderSource;
            }

            public void setOrderSource(int orderSource) {
                this.orderSource = orderSource;
            }

            public String getOrderSourceStr() {
                return orderSourceStr;
            }

            public void setOrderSourceStr(String orderSourceStr) {
                this.orderSourceStr = orderSourceStr;
            }

            public double getOverridePrice() {
                return overridePrice;
            }

            public void setOverridePrice(double overridePrice) {
                this.overridePrice = overridePrice;
            }

            public String getOverridePriceStr() {
                return overridePriceStr;
            }

            public void setOverridePriceStr(String overridePriceStr) {
                this.overridePriceStr = overridePriceStr;
            }

            public int getProdSource() {
                return prodSource;
            }

            public void setProdSource(int prodSource) {
                this.prodSource = prodSource;
            }

            public String getQrCode() {
                return qrCode;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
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

            public double getRebate() {
                return rebate;
            }

            public void setRebate(double rebate) {
                this.rebate = rebate;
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

            public int getShopPercentage() {
                return shopPercentage;
            }

            public void setShopPercentage(int shopPercentage) {
                this.shopPercentage = shopPercentage;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSkuid() {
                return skuid;
            }

            public void setSkuid(String skuid) {
                this.skuid = skuid;
            }

            public int getThirdCategory() {
                return thirdCategory;
            }

            public void setThirdCategory(int thirdCategory) {
                this.thirdCategory = thirdCategory;
            }

            public double getTotalCommission() {
                return totalCommission;
            }

            public void setTotalCommission(double totalCommission) {
                this.totalCommission = totalCommission;
            }

            public int getCommissionType() {
                return commissionType;
            }

            public void setCommissionType(int commissionType) {
                this.commissionType = commissionType;
            }

            public int getDepartId() {
                return departId;
            }

            public void setDepartId(int departId) {
                this.departId = departId;
            }

            public double getAuditPrice() {
                return auditPrice;
            }

            public void setAuditPrice(double auditPrice) {
                this.auditPrice = auditPrice;
            }

            public int getRebateTrend() {
                return rebateTrend;
            }

            public void setRebateTrend(int rebateTrend) {
                this.rebateTrend = rebateTrend;
            }
        }
    }
}
