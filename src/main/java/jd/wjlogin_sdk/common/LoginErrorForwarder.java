/*
 * On an HTTP failure, calls OnLoginCallback.onError when a callback is set, then always calls
 * WJLoginHelper.access$3300 with the captured text, -1, 2 and 6.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class LoginErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnLoginCallback callback;
    final String text;

    /**
     * The constructor takes the callback before the text, while the helper call puts the text
     * first.
     */
    LoginErrorForwarder(WJLoginHelper helper, OnLoginCallback callback, String text)
    {
        this.helper = helper;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void onFailure(String s)
    {
        if (callback != null)
        {
            callback.onError(s);
        }
        WJLoginHelper.access$3300(helper, text, (byte) -1, (short) 2, (short) 6);
    }
}
