package jd.wjlogin_sdk.util.http;

/**
 * Receives the reply text of a request.
 */
public interface ResponseListener {
    void onResult(String result);
}
