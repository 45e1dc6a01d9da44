package jd.wjlogin_sdk.util.http;

/**
 * Receives the error text of a request that got no reply.
 */
public interface FailureListener {
    void onFailure(String error);
}
