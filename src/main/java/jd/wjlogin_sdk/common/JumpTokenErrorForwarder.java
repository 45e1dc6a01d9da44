/*
 * Turns an HTTP failure into OnReqJumpTokenCallback.onError, skipped when no callback was given,
 * followed in every case by WJLoginHelper.access$3200 with -1, 2 and 9.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class JumpTokenErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnReqJumpTokenCallback callback;

    JumpTokenErrorForwarder(WJLoginHelper helper, OnReqJumpTokenCallback callback)
    {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onFailure(String s)
    {
        if (callback != null)
        {
            callback.onError(s);
        }
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 2, (short) 9);
    }
}
