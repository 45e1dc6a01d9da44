/*
 * Holds one data string with public accessors. As a Serializable class, that string forms its
 * serialized content.
 */
package jd.wjlogin_sdk.tlvtype;

import java.io.Serializable;

public class tlv_0x37
implements Serializable {
    private String data;
    
    public final String getData() {
        return data;
    }
    
    public final void setData(String data) {
        this.data = data;
    }
}
