/*
 * Holds a single account name string behind a private getter and setter.
 */
package jd.wjlogin_sdk.tlvtype;

public final class Account {
    private String name;
    
    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }
}
