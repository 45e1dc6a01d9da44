/*
 * Holds a text string that starts empty rather than null. setText is public, while getText is
 * private.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Remark {
    private String text;
    
    public Remark() {
        text = "";
    }

    private String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }
}
