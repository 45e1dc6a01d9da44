/*
 * Pairs a short code, reachable only privately, with a name string that has public accessors.
 */
package jd.wjlogin_sdk.tlvtype;

public final class NamedValue {
    private short code;
    
    private void setCode(short code) {
        this.code = code;
    }
    
    /**
     * Widens the stored short to int with its sign kept, so a stored -1 returns -1.
     */
    private int getCode() {
        return code;
    }
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    private String name;
}
