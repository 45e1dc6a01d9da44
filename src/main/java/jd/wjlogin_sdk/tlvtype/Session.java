/*
 * Holds one session id string with public accessors; null until setSessionId runs.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Session {
    private String sessionId;
    
    public final String getSessionId() {
        return sessionId;
    }
    
    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
