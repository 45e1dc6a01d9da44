package jd.wjlogin_sdk.util.callback;

/**
 * Receives the error text of a request that got no reply.
 */
public interface ErrorListener {
    void onError(String errorMsg);
}
