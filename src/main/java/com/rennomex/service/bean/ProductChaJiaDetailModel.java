/*
 * Models a product detail response as a tree of plain data holders. The outer object carries two
 * strings and a DetailMsgBean, which in turn holds an ItemBean, a WjExterndPropBean, several
 * strings and a list of image strings. Data moves only through getters and setters, and no method
 * validates, converts or derives a value, so every check belongs to callers. The three nested
 * classes implement Serializable, so a DetailMsgBean can go through Java serialization with its
 * item and extension objects, while the image list serializes only if its concrete list type does.
 * Unset fields keep Java defaults: null for objects and 0 for numbers.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Adds three fields to whatever BaseData holds. getDetailMsg returns null until setDetailMsg runs,
 * so callers must check it before reaching item or image data.
 */
public class ProductChaJiaDetailModel extends BaseData {

    private String client;
    private String prdouctPrifixUrl;
    private DetailMsgBean detailMsg;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getPrdouctPrifixUrl() {
        return prdouctPrifixUrl;
    }

    public void setPrdouctPrifixUrl(String prdouctPrifixUrl) {
        this.prdouctPrifixUrl = prdouctPrifixUrl;
    }



    public DetailMsgBean getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(DetailMsgBean detailMsg) {
        this.detailMsg = detailMsg;
    }

    /**
     * Groups the detail payload. item and wjExterndProp are independent objects and either may be
     * null, and the skuName fields they each hold are not kept in sync by any code here.
     */
    public static class DetailMsgBean  implements Serializable{

        private ItemBean item;
        private String prop;
        private String propUrl;
        private String afterSaleUrl;
        private WjExterndPropBean wjExterndProp;
        private String wids;
        private String widsUrl;
        /**
         * Image entries as strings in list order; null when never set, so check before iterating.
         */
        private List<String> imageList;

        public String getAfterSaleUrl() {
            return afterSaleUrl;
        }

        public void setAfterSaleUrl(String afterSaleUrl) {
            this.afterSaleUrl = afterSaleUrl;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public String getProp() {
            return prop;
        }

        public void setProp(String prop) {
            this.prop = prop;
        }

        public String getPropUrl() {
            return propUrl;
        }

        public void setPropUrl(String propUrl) {
            this.propUrl = propUrl;
        }


        public String getWids() {
            return wids;
        }

        public void setWids(String wids) {
            this.wids = wids;
        }

        public String getWidsUrl() {
            return widsUrl;
        }

        public void setWidsUrl(String widsUrl) {
            this.widsUrl = widsUrl;
        }

        public WjExterndPropBean getWjExterndProp() {
            return wjExterndProp;
        }

        public void setWjExterndProp(WjExterndPropBean wjExterndProp) {
            this.wjExterndProp = wjExterndProp;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by this bean
         * and by every other holder of the same reference.
         */
        public List<String> getImageList() {
            return imageList;
        }

        /**
         * Stores the caller's list reference without copying, so later edits to that list show
         * through getImageList.
         */
        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public static class ItemBean  implements Serializable{

            /**
             * brand is a long number while its readable text lives in brandName; nothing here
             * links the two.
             */
            private long brand;
            private int secondCategory;
            private String productModel;
            private String buyerPost;
            /**
             * A long, so ids beyond the int range fit. It is a distinct field from sku in
             * WjExterndPropBean, with no check that the two match.
             */
            private long skuid;
            /**
             * The three category numbers pair by level with the three category name strings below;
             * setting one does not update its partner.
             */
            private int firstCategory;
            /**
             * Stored as given; the bean itself never fills or checks it.
             */
            private String error;
            private String productColor;
            private String productPicture;
            private String skuName;
            private int thirdCategory;
            /**
             * Free text; no value set here is checked against any list of known states.
             */
            private String state;
            private String brandName;
            private String firstCategoryName;
            private String secondCategoryName;
            private String thirdCategoryName;
            /**
             * An int that stays 0 when never set; no code here compares it with maxPurchaseCount
             * or finalLimit in WjExterndPropBean.
             */
            private int jdMaxPurchQty;

            public long getBrand() {
                return brand;
            }

            public void setBrand(long brand) {
                this.brand = brand;
            }

            public int getSecondCategory() {
                return secondCategory;
            }

            public void setSecondCategory(int secondCategory) {
                this.secondCategory = secondCategory;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public String getBuyerPost() {
                return buyerPost;
            }

            public void setBuyerPost(String buyerPost) {
                this.buyerPost = buyerPost;
            }

            public long getSkuid() {
                return skuid;
            }

            public void setSkuid(long skuid) {
                this.skuid = skuid;
            }

            public int getFirstCategory() {
                return firstCategory;
            }

            public void setFirstCategory(int firstCategory) {
                this.firstCategory = firstCategory;
            }

            public String getError() {
                return error;
            }

            public void setError(String error) {
                this.error = error;
            }

            public String getProductColor() {
                return productColor;
            }

            public void setProductColor(String productColor) {
                this.productColor = productColor;
            }

            public String getProductPicture() {
                return productPicture;
            }

            public void setProductPicture(String productPicture) {
                this.productPicture = productPicture;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public int getThirdCategory() {
                return thirdCategory;
            }

            public void setThirdCategory(int thirdCategory) {
                this.thirdCategory = thirdCategory;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getFirstCategoryName() {
                return firstCategoryName;
            }

            public void setFirstCategoryName(String firstCategoryName) {
                this.firstCategoryName = firstCategoryName;
            }

            public String getSecondCategoryName() {
                return secondCategoryName;
            }

            public void setSecondCategoryName(String secondCategoryName) {
                this.secondCategoryName = secondCategoryName;
            }

            public String getThirdCategoryName() {
                return thirdCategoryName;
            }

            public void setThirdCategoryName(String thirdCategoryName) {
                this.thirdCategoryName = thirdCategoryName;
            }

            public int getJdMaxPurchQty() {
                return jdMaxPurchQty;
            }

            public void setJdMaxPurchQty(int jdMaxPurchQty) {
                this.jdMaxPurchQty = jdMaxPurchQty;
            }
        }

        /**
         * Holds stock, price and shelf values. Every price-like value is kept as a String, so any
         * arithmetic needs parsing first and may fail on malformed text.
         */
        public static class WjExterndPropBean  implements Serializable{

            private String skuName;
            /**
             * shopId and sku are longs, so values beyond the int range keep their precision.
             */
            private long shopId;
            private long sku;
            private String jdPrc;
            /**
             * stockStatus and stockRemain are separate ints; setting one never adjusts the other,
             * so callers must keep them consistent.
             */
            private int stockStatus;
            private int stockRemain;
            private String forecastProfit;
            /**
             * An int code with no mapping in this class. The string fields pricePercentage and
             * finalPrice sit beside it without any rule tying them to it.
             */
            private int priceSettingType;
            private String pricePercentage;
            private int maxPurchaseCount;
            private String finalPrice;
            /**
             * finalLimit, maxPurchaseCount and onshelves are ints that default to 0, so a 0 can
             * mean either a received zero or a value never set.
             */
            private int finalLimit;
            private int onshelves;

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getForecastProfit() {
                return forecastProfit;
            }

            public void setForecastProfit(String forecastProfit) {
                this.forecastProfit = forecastProfit;
            }

            public int getFinalLimit() {
                return finalLimit;
            }

            public void setFinalLimit(int finalLimit) {
                this.finalLimit = finalLimit;
            }

            public String getFinalPrice() {
                return finalPrice;
            }

            public void setFinalPrice(String finalPrice) {
                this.finalPrice = finalPrice;
            }

            public String getJdPrc() {
                return jdPrc;
            }

            public void setJdPrc(String jdPrc) {
                this.jdPrc = jdPrc;
            }

            public int getMaxPurchaseCount() {
                return maxPurchaseCount;
            }

            public void setMaxPurchaseCount(int maxPurchaseCount) {
                this.maxPurchaseCount = maxPurchaseCount;
            }

            public int getOnshelves() {
                return onshelves;
            }

            public void setOnshelves(int onshelves) {
                this.onshelves = onshelves;
            }

            public String getPricePercentage() {
                return pricePercentage;
            }

            public void setPricePercentage(String pricePercentage) {
                this.pricePercentage = pricePercentage;
            }

            public int getPriceSettingType() {
                return priceSettingType;
            }

            public void setPriceSettingType(int priceSettingType) {
                this.priceSettingType = priceSettingType;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public long getSku() {
                return sku;
            }

            public void setSku(long sku) {
                this.sku = sku;
            }

            public int getStockRemain() {
                return stockRemain;
            }

            public void setStockRemain(int stockRemain) {
                this.stockRemain = stockRemain;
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
