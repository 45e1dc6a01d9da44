package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

/**
 * Outcome of asking for a jump token: the jump page URL and the token.
 */
public interface OnReqJumpTokenCallback {
    void onSuccess(String url, String token);

    void onError(String error);

    void onFail(FailResult failResult);
}
