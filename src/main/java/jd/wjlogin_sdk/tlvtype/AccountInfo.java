/*
 * Groups four strings for one user (name, id, phone and email), each in its own field with a
 * private getter and setter. Every setter stores its argument directly, so nothing is checked or
 * trimmed. Each field stays null until its setter runs.
 */
package jd.wjlogin_sdk.tlvtype;

public final class AccountInfo {
    private String userName;
    private String userId;
    private String phone;
    private String email;
    
    private String getUserName() {
        return userName;
    }
    
    private void setUserName(String userName) {
        this.userName = userName;
    }
    
    private String getUserId() {
        return userId;
    }
    
    private void setUserId(String userId) {
        this.userId = userId;
    }
    
    private String getPhone() {
        return phone;
    }
    
    private void setPhone(String phone) {
        this.phone = phone;
    }
    
    private String getEmail() {
        return email;
    }
    
    private void setEmail(String email) {
        this.email = email;
    }
}
