/*
 * Holds min and max ints with public accessors. The setters accept any pair, including min greater
 * than max, so callers must keep that order themselves.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Range {
    private int min;
    
    public final int getMin() {
        return min;
    }
    
    public final void setMin(int min) {
        this.min = min;
    }
    
    public final int getMax() {
        return max;
    }
    
    public final void setMax(int max) {
        this.max = max;
    }
    
    private int max;
}
