/*
 * Describes a product with a short id, a short type, and two strings for name and tag, all through
 * private accessors. Each setter stores its argument directly, so an int id or type must be cast
 * to short first, and values beyond 32767 wrap. Unset fields stay zero or null.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Product {
    private short productId;
    private String productName;
    private short productType;
    private String productTag;
    
    private short getProductId() {
        return productId;
    }
    
    private void setProductName(String productName) {
        this.productName = productName;
    }
    
    private void setProductId(short productId) {
        this.productId = productId;
    }
    
    private String getProductName() {
        return productName;
    }
    
    private void setProductTag(String productTag) {
        this.productTag = productTag;
    }
    
    private void setProductType(short productType) {
        this.productType = productType;
    }
    
    private short getProductType() {
        return productType;
    }
    
    private String getProductTag() {
        return productTag;
    }
}
