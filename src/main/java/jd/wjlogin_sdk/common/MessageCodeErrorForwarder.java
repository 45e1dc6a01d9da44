/*
 * On an HTTP failure, calls OnGetMessageCodeCallback.onError when a callback is set, then always
 * calls WJLoginHelper.access$3200 with -1 and the pair 4, 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class MessageCodeErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnGetMessageCodeCallback callback;

    MessageCodeErrorForwarder(WJLoginHelper helper, OnGetMessageCodeCallback callback)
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
        // Runs even when the callback is null.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 4, (short) 4);
    }
}
