/*
 * Holds ten numbered short codes, eight numbered strings, and a separate kind, count and label,
 * all behind private accessors that store or return the value unchanged. Each accessor touches one
 * field, so fields are independent and may be filled in any order. Unset fields keep zero or null.
 * Because the numbered codes outnumber the numbered strings by two, code9 and code10 have no text
 * of the same number.
 */
package jd.wjlogin_sdk.tlvtype;

public final class ExtendedInfo {
    /**
     * code1 to code3 are declared before text1, and from code4 onward codes alternate with texts.
     * Declaration order does not affect how the accessors behave.
     */
    private short code1;
    private short code2;
    private short code3;
    private String text1;
    private short code4;
    private String text2;
    private short code5;
    private String text3;
    private short code6;
    private String text4;
    private short code7;
    private String text5;
    private short code8;
    private String text6;
    private short code9;
    private String text7;
    private short code10;
    private String text8;
    /**
     * kind, count and label sit apart from the numbered slots. Their accessors come first in the
     * method list and are independent of the numbered fields.
     */
    private short kind;
    /**
     * count is a signed 32-bit int while every other number here is a short, so only count can
     * hold values above 32767.
     */
    private int count;
    private String label;
    
    private short getKind() {
        return kind;
    }
    
    private void setLabel(String label) {
        this.label = label;
    }
    
    private void setCount(int count) {
        this.count = count;
    }
    
    private void setKind(short kind) {
        this.kind = kind;
    }
    
    private String getLabel() {
        return label;
    }
    
    private void setText1(String text1) {
        this.text1 = text1;
    }
    
    private void setCode1(short code1) {
        this.code1 = code1;
    }
    
    private short getCode1() {
        return code1;
    }
    
    private void setText2(String text2) {
        this.text2 = text2;
    }
    
    private void setCode2(short code2) {
        this.code2 = code2;
    }
    
    private short getCode2() {
        return code2;
    }
    
    private void setText3(String text3) {
        this.text3 = text3;
    }
    
    private void setCode3(short code3) {
        this.code3 = code3;
    }
    
    private short getCode3() {
        return code3;
    }
    
    private void setText4(String text4) {
        this.text4 = text4;
    }
    
    private void setCode4(short code4) {
        this.code4 = code4;
    }
    
    private String getText1() {
        return text1;
    }
    
    private void setText5(String text5) {
        this.text5 = text5;
    }
    
    private void setCode5(short code5) {
        this.code5 = code5;
    }
    
    private short getCode4() {
        return code4;
    }
    
    private void setText6(String text6) {
        this.text6 = text6;
    }
    
    private void setCode6(short code6) {
        this.code6 = code6;
    }
    
    private String getText2() {
        return text2;
    }
    
    private void setText7(String text7) {
        this.text7 = text7;
    }
    
    private void setCode7(short code7) {
        this.code7 = code7;
    }
    
    private short getCode5() {
        return code5;
    }
    
    private void setText8(String text8) {
        this.text8 = text8;
    }
    
    private void setCode8(short code8) {
        this.code8 = code8;
    }
    
    private String getText3() {
        return text3;
    }
    
    private void setCode9(short code9) {
        this.code9 = code9;
    }
    
    private short getCode6() {
        return code6;
    }
    
    /**
     * Stores code10, the last numbered code slot. Being a short, an int argument must be cast, so
     * 70000 arrives as 4464.
     */
    private void setCode10(short code10) {
        this.code10 = code10;
    }
    
    private String getText4() {
        return text4;
    }
    
    private short getCode7() {
        return code7;
    }
    
    private String getText5() {
        return text5;
    }
    
    private short getCode8() {
        return code8;
    }
    
    private String getText6() {
        return text6;
    }
    
    private short getCode9() {
        return code9;
    }
    
    private String getText7() {
        return text7;
    }
    
    private short getCode10() {
        return code10;
    }
    
    private String getText8() {
        return text8;
    }
    
    /**
     * Returns count exactly as set; it is not computed from how many slots hold values.
     */
    private int getCount() {
        return count;
    }
}
