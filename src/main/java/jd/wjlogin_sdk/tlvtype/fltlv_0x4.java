/*
 * Holds a title and summary string, a short code and level, and int start and end, all through
 * private accessors that store or return one field unchanged. It implements Serializable, so these
 * fields make up its serialized form, and changing them affects reading instances written earlier.
 * The setters accept start greater than end.
 */
package jd.wjlogin_sdk.tlvtype;

import java.io.Serializable;

public class fltlv_0x4
implements Serializable
{
    private String title;
    private short code;
    private short level;
    private String summary;
    private int start;
    private int end;

    private String getTitle() {
        return title;
    }
    
    private void setStart(int start) {
        this.start = start;
    }
    
    private void setTitle(String title) {
        this.title = title;
    }
    
    private void setCode(short code) {
        this.code = code;
    }
    
    private String getSummary() {
        return summary;
    }
    
    private void setEnd(int end) {
        this.end = end;
    }
    
    private void setSummary(String summary) {
        this.summary = summary;
    }
    
    private void setLevel(short level) {
        this.level = level;
    }
    
    private short getCode() {
        return code;
    }
    
    private short getLevel() {
        return level;
    }
    
    private int getStart() {
        return start;
    }
    
    private int getEnd() {
        return end;
    }
}
