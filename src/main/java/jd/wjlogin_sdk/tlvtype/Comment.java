/*
 * Wraps one text string; the constructor sets it to empty, so getText returns a non-null value
 * until setText stores something else.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Comment {
    private String text;
    
    public Comment() {
        text = "";
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
