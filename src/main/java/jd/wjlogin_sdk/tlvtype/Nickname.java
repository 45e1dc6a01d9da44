/*
 * Wraps one nickname string behind a private getter and setter; null until set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Nickname {
    private String nickname;
    
    private String getNickname() {
        return nickname;
    }
    
    private void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
