/*
 * Holds one boolean read flag for a message, false until setIsRead is called.
 */
package com.rennomex.service.bean;

import com.jd.rx_net_login_lib.net.BaseData;

public class MessageReadBean extends BaseData {

    private boolean isRead;

    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
