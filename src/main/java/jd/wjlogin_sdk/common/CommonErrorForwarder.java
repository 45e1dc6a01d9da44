/*
 * On an HTTP failure, calls OnCommonCallback.onError only when a callback exists, then always
 * calls WJLoginHelper.access$3200 with -1, 5 and 4.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class CommonErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonErrorForwarder(WJLoginHelper helper, OnCommonCallback callback)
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
        // The pair here is 5 then 4; CommonErrorForwarder2 uses 4 then 5.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 5, (short) 4);
    }
}
