/*
 * One shop with its id, contact details and audit code, read only through getters.
 */
package com.rennomex.service.bean;

/**
 * One shop.
 */
public class ShopInfoBean {
    private long id;
    private String name;
    private String contacts;
    private String phone;
    private String address;
    /**
     * 0 unaudited, 1/3 in review, 5 passed, 2/4/6 rejected.
     */
    private int auditStatus;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContacts() {
        return contacts;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the raw int code. An unset field reads 0, the same as the unaudited code, so a
     * missing value and a real 0 look alike.
     */
    public int getAuditStatus() {
        return auditStatus;
    }
}
