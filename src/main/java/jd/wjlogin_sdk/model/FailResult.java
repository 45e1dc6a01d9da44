package jd.wjlogin_sdk.model;

/**
 * A refusal from the sign-in service: its reply code (the reply header's status) and message.
 */
public class FailResult {
    private final byte replyCode;
    private final String message;

    public FailResult(byte replyCode, String message) {
        this.replyCode = replyCode;
        this.message = message;
    }

    public byte getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }
}
