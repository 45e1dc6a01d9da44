/*
 * On an HTTP failure, passes the message to OnCommonCallback.onError when a callback is set, then
 * calls WJLoginHelper.access$3200 with -1, 4 and 2.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class CommonCallbackErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonCallbackErrorForwarder(WJLoginHelper helper, OnCommonCallback callback)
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
        // Reached even with a null callback, so the helper call never depends on the caller.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 4, (short) 2);
    }
}
