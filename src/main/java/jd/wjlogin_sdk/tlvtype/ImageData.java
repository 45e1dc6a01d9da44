/*
 * Describes an image by short codes for type and quality, a URL string and a raw byte array. Only
 * the URL and the bytes have public accessors. setBytes and getBytes pass the array reference
 * straight through, so this object and the caller share one array, and edits on either side are
 * visible to both.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ImageData {
    private short type;
    private short quality;
    private String url;
    
    private void setType(short type) {
        this.type = type;
    }
    
    private void setQuality(short quality) {
        this.quality = quality;
    }
    
    private short getType() {
        return type;
    }
    
    private short getQuality() {
        return quality;
    }
    
    public final String getUrl() {
        return url;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }
    
    private byte[] bytes;
    
    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
    
    public final byte[] getBytes() {
        return bytes;
    }
}
