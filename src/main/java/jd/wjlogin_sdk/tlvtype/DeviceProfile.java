/*
 * Holds a fixed set of numbered slots: three short codes, nine ints and eight strings, each read
 * and written through a private accessor that stores or returns the value unchanged. No accessor
 * touches more than one field, so the slots are independent and may be filled in any order. A slot
 * that is never set keeps its Java default: zero for the shorts and ints, null for the strings.
 */
package jd.wjlogin_sdk.tlvtype;

public final class DeviceProfile {
    /**
     * The short slots hold signed 16-bit values from -32768 to 32767. A caller passing an int must
     * cast it, and a value such as 40000 wraps to -25536.
     */
    private short code1;
    private short code2;
    /**
     * The int slots num1 to num9 are signed 32-bit values. There are nine numbers but only eight
     * texts, so num9 has no text slot of the same number.
     */
    private int num1;
    /**
     * Text slots share numbers with int slots only by name; no code here links text1 to num1 or
     * any other pair.
     */
    private String text1;
    private short code3;
    private String text2;
    private int num2;
    private String text3;
    private int num3;
    private String text4;
    private int num4;
    private String text5;
    private int num5;
    private String text6;
    private int num6;
    private String text7;
    private int num7;
    private String text8;
    private int num8;
    private int num9;
    
    private short getCode1() {
        return code1;
    }
    
    private void setNum1(int num1) {
        this.num1 = num1;
    }
    
    private void setText1(String text1) {
        this.text1 = text1;
    }
    
    private void setCode1(short code1) {
        this.code1 = code1;
    }
    
    private short getCode2() {
        return code2;
    }
    
    /**
     * The parameter is named value, so the plain assignment needs no this prefix; the effect is
     * the same as every other setter here.
     */
    private void setNum2(int value) {
        num2 = value;
    }
    
    private void setText2(String text2) {
        this.text2 = text2;
    }
    
    private void setCode2(short code2) {
        this.code2 = code2;
    }
    
    /**
     * Returns num1 as stored. Like every getter in this class it has no side effect and computes
     * nothing.
     */
    private int getNum1() {
        return num1;
    }
    
    private void setNum3(int num3) {
        this.num3 = num3;
    }
    
    private void setText3(String text3) {
        this.text3 = text3;
    }
    
    private void setCode3(short code3) {
        this.code3 = code3;
    }
    
    private String getText1() {
        return text1;
    }
    
    private void setNum4(int num4) {
        this.num4 = num4;
    }
    
    private void setText4(String text4) {
        this.text4 = text4;
    }
    
    private short getCode3() {
        return code3;
    }
    
    private void setNum5(int num5) {
        this.num5 = num5;
    }
    
    private void setText5(String text5) {
        this.text5 = text5;
    }
    
    private String getText2() {
        return text2;
    }
    
    private void setNum6(int num6) {
        this.num6 = num6;
    }
    
    private void setText6(String text6) {
        this.text6 = text6;
    }
    
    private int getNum2() {
        return num2;
    }
    
    private void setNum7(int num7) {
        this.num7 = num7;
    }
    
    private void setText7(String text7) {
        this.text7 = text7;
    }
    
    private String getText3() {
        return text3;
    }
    
    private void setNum8(int num8) {
        this.num8 = num8;
    }
    
    private void setText8(String text8) {
        this.text8 = text8;
    }
    
    private int getNum3() {
        return num3;
    }
    
    private void setNum9(int num9) {
        this.num9 = num9;
    }
    
    private String getText4() {
        return text4;
    }
    
    private int getNum4() {
        return num4;
    }
    
    private String getText5() {
        return text5;
    }
    
    private int getNum5() {
        return num5;
    }
    
    private String getText6() {
        return text6;
    }
    
    private int getNum6() {
        return num6;
    }
    
    private String getText7() {
        return text7;
    }
    
    private int getNum7() {
        return num7;
    }
    
    private String getText8() {
        return text8;
    }
    
    private int getNum8() {
        return num8;
    }
    
    private int getNum9() {
        return num9;
    }
}
