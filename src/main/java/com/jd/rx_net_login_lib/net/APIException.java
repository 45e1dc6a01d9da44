/*
 * Unchecked exception that carries a message and, when built from a numeric code, that code too.
 * The code constructor maps 500 to a server-error text and every other code to an unknown-error
 * text before storing it.
 */
package com.jd.rx_net_login_lib.net;

/**
 * <p>重新整理数据错误
 */

public class APIException extends RuntimeException {

    public int ret;
    public String message;

    /**
     * ret is assigned only after the String constructor has run, so instances built from a String
     * keep ret at 0.
     */
    public APIException(int ret) {
        this(getApiExceptionMessage(ret));
        this.ret = ret;
    }

    public APIException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public int getRet() {
        return ret;
    }

    /**
     * 由于服务器传递过来的错误信息直接给用户看的话，用户未必能够理解
     * 需要根据错误码对错误信息进行一个转换，在显示给用户
     */
    private static String getApiExceptionMessage(int code) {
        String message;
        switch (code) {
            case 500:
                message = "服务器错误";
                break;
            default:
                message = "未知错误";
        }
        return message;
    }
}
