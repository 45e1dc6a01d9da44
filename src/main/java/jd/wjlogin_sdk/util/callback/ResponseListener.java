package jd.wjlogin_sdk.util.callback;

/**
 * Receives the reply text of a request.
 */
public interface ResponseListener {
    void onResponse(String response);
}
