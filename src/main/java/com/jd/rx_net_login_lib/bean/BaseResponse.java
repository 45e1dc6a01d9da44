package com.jd.rx_net_login_lib.bean;

/**
 * A gateway reply: code 0 is ok, 3 asks to sign in again; success tells whether the call went
 * through; data holds the api's own result.
 */
public class BaseResponse<T> {
    private int code;
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
