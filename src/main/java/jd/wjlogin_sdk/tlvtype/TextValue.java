/*
 * Wraps one text string with a public getter and setter; it starts null.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TextValue {
    public final String getText() {
        return text;
    }
    
    public final void setText(String text) {
        this.text = text;
    }
    
    private String text;
}
