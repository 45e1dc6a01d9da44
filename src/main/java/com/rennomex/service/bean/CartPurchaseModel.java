/*
 * Models a cart response. CartPurchaseModel extends BaseData and carries one CartInfoBean and an
 * image path prefix. CartInfoBean holds cart-wide counts, amounts and flags, a list of
 * CartItemBean entries and a list of sku ids. Each accessor stores or returns exactly what it is
 * given, with no validation or computation, so totals, checked counts and limits must come from
 * whoever fills these objects. The two nested classes implement Serializable.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

public class CartPurchaseModel extends BaseData {

    private CartInfoBean cartInfo;
    /**
     * No method here joins this prefix with any item's imageUrl; callers that need a combined path
     * must build it.
     */
    private String imgPathPrefix;

    public CartInfoBean getCartInfo() {
        return cartInfo;
    }

    public void setCartInfo(CartInfoBean cartInfo) {
        this.cartInfo = cartInfo;
    }

    public String getImgPathPrefix() {
        return imgPathPrefix;
    }

    public void setImgPathPrefix(String imgPathPrefix) {
        this.imgPathPrefix = imgPathPrefix;
    }

    /**
     * Declared static, so it holds no reference to a CartPurchaseModel and can be serialized on
     * its own. Serializing it also requires the concrete List instances it holds to be
     * serializable.
     */
    public static class CartInfoBean implements Serializable {

        /**
         * All counts are int and read 0 when never set, so a zero cannot be told apart from an
         * absent value.
         */
        private int allSkuKind;
        private int allSkuNum;
        private int availableCount;
        /**
         * checkedAmount and totalAmount are Strings while forecastProfitSum is a double. Money
         * arrives in two representations, and the strings must be parsed before any arithmetic.
         */
        private String checkedAmount;
        private int checkedSkuKind;
        private int checkedSkuNum;
        private long created;
        /**
         * Binary floating point: summing 0.1 and 0.2 gives 0.30000000000000004, so round before
         * display or comparison.
         */
        private double forecastProfitSum;
        private boolean full;
        private int shopId;
        private String skuString;
        private String totalAmount;
        /**
         * The elements are boxed Longs and may be null; unboxing a null element to long throws
         * NullPointerException.
         */
        private List<Long> skuSet;
        /**
         * Read and written through getItemBean and setItemBeans, whose names differ from the field
         * name.
         */
        private List<CartItemBean> items;

        public int getAllSkuKind() {
            return allSkuKind;
        }

        public void setAllSkuKind(int allSkuKind) {
            this.allSkuKind = allSkuKind;
        }

        public int getAllSkuNum() {
            return allSkuNum;
        }

        public void setAllSkuNum(int allSkuNum) {
            this.allSkuNum = allSkuNum;
        }

        public int getAvailableCount() {
            return availableCount;
        }

        public void setAvailableCount(int availableCount) {
            this.availableCount = availableCount;
        }

        public String getCheckedAmount() {
            return checkedAmount;
        }

        public void setCheckedAmount(String checkedAmount) {
            this.checkedAmount = checkedAmount;
        }

        public int getCheckedSkuKind() {
            return checkedSkuKind;
        }

        public void setCheckedSkuKind(int checkedSkuKind) {
            this.checkedSkuKind = checkedSkuKind;
        }

        public int getCheckedSkuNum() {
            return checkedSkuNum;
        }

        public void setCheckedSkuNum(int checkedSkuNum) {
            this.checkedSkuNum = checkedSkuNum;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        public double getForecastProfitSum() {
            return forecastProfitSum;
        }

        public void setForecastProfitSum(double forecastProfitSum) {
            this.forecastProfitSum = forecastProfitSum;
        }

        public boolean isFull() {
            return full;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getSkuString() {
            return skuString;
        }

        public void setSkuString(String skuString) {
            this.skuString = skuString;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it are seen by this object, and
         * it is null until set.
         */
        public List<CartItemBean> getItemBean() {
            return items;
        }

        public void setItemBeans(List<CartItemBean> itemBeans) {
            this.items = itemBeans;
        }

        public List<Long> getSkuSet() {
            return skuSet;
        }

        public void setSkuSet(List<Long> skuSet) {
            this.skuSet = skuSet;
        }

        /**
         * One entry of the items list. It holds pricing, stock, limit and display values for a
         * single sku, with no logic linking them.
         */
        public static class CartItemBean implements Serializable {
            /**
             * pricePercentage, priceSettingType and purchasePrice are stored independently;
             * nothing in this class derives one from another.
             */
            private double pricePercentage;
            private int priceSettingType;
            private double purchasePrice;

            /**
             * finalPrice and jdPrc are Strings, while purchasePrice and forecastProfit are
             * doubles.
             */
            private String finalPrice;
            /**
             * Same type as the elements of CartInfoBean.skuSet, but nothing here checks that the
             * sku appears in that set.
             */
            private long sku;
            private long createDate;
            private int skuNum;
            /**
             * Defaults to false, so an item is unchecked unless set otherwise.
             */
            private boolean checked;
            /**
             * stockStatus and itemStatus are int codes whose values are not defined in this class.
             */
            private int stockStatus;
            private int itemStatus;

            private String skuName;
            private double forecastProfit;
            private String imageUrl;
            private String jdPrc;
            /**
             * purchaseLimit, maxPurchaseCount and finalLimit are three separate ints; none is
             * computed from the others, so callers must pick which one limits quantity.
             */
            private int purchaseLimit;

            /**
             * 最大可购买数量
             */
            private int maxPurchaseCount;
            /**
             * 庫存数量
             */
            private int stockRemain;

            private int shopId;

            private int finalLimit;
            /**
             * An int, not a boolean, so it may carry more than two states.
             */
            private int onshelves;

            public int getOnshelves() {
                return onshelves;
            }

            public void setOnshelves(int onshelves) {
                this.onshelves = onshelves;
            }

            /**
             * 是否选是
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            /**
             * 定价百分比
             */
            public double getPricePercentage() {
                return pricePercentage;
            }

            public void setPricePercentage(double pricePercentage) {
                this.pricePercentage = pricePercentage;
            }

            /**
             * 最终购买价格
             */
            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            /**
             * 定价模式
             */
            public int getPriceSettingType() {
                return priceSettingType;
            }

            public void setPriceSettingType(int priceSettingType) {
                this.priceSettingType = priceSettingType;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(String finalPrice) {
                this.finalPrice = finalPrice;
            }

            public long getSku() {
                return sku;
            }

            public void setSku(long sku) {
                this.sku = sku;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * 该sku购物车中，购买的商品数量
             */
            public int getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(int skuNum) {
                this.skuNum = skuNum;
            }

            public int getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(int stockStatus) {
                this.stockStatus = stockStatus;
            }

            public int getItemStatus() {
                return itemStatus;
            }

            public void setItemStatus(int itemStatus) {
                this.itemStatus = itemStatus;
            }

            /**
             * sku名称
             */
            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            /**
             * 预估利润
             */
            public double getForecastProfit() {
                return forecastProfit;
            }

            public void setForecastProfit(double forecastProfit) {
                this.forecastProfit = forecastProfit;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getJdPrc() {
                return jdPrc;
            }

            public void setJdPrc(String jdPrc) {
                this.jdPrc = jdPrc;
            }

            /**
             * 最大可购买数量
             */
            public int getMaxPurchaseCount() {
                return maxPurchaseCount;
            }

            public void setMaxPurchaseCount(int maxPurchaseCount) {
                this.maxPurchaseCount = maxPurchaseCount;
            }

            /**
             * 库存剩余数量
             */
            public int getStockRemain() {
                return stockRemain;
            }

            public void setStockRemain(int stockRemain) {
                this.stockRemain = stockRemain;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public void setFinalLimit(int finalLimit) {
                this.finalLimit = finalLimit;
            }

            public int getPurchaseLimit() {
                return purchaseLimit;
            }

            public void setPurchaseLimit(int purchaseLimit) {
                this.purchaseLimit = purchaseLimit;
            }

        }
    }
}
