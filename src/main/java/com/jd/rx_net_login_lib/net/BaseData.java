package com.jd.rx_net_login_lib.net;

import java.io.Serializable;

/**
 * The common part of every gateway reply's data: whether the call succeeded and the message to show.
 */
public class BaseData implements Serializable {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
