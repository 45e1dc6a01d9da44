/*
 * Holds a label string, a long timestamp and a short time zone, each behind private accessors. The
 * timestamp is a 64-bit long, while the time zone is a short limited to -32768 to 32767.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TimeStamp {
    private String label;
    private long timestamp;
    private short timeZone;
    
    private void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    private void setLabel(String label) {
        this.label = label;
    }
    
    private long getTimestamp() {
        return timestamp;
    }
    
    private void setTimeZone(short timeZone) {
        this.timeZone = timeZone;
    }
    
    private short getTimeZone() {
        return timeZone;
    }
    
    private String getLabel() {
        return label;
    }
}
