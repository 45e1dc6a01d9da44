/*
 * Relays an HTTP failure to OnGetMessagePwdExpireTimeCallback.onError, skipped for a null
 * callback, and in every case then calls WJLoginHelper.access$3200 with -1, 4 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.http.FailureListener;

final class PwdExpireTimeErrorForwarder implements FailureListener
{
    final WJLoginHelper helper;
    final OnGetMessagePwdExpireTimeCallback callback;

    PwdExpireTimeErrorForwarder(WJLoginHelper helper, OnGetMessagePwdExpireTimeCallback callback)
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
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 4, (short) 1);
    }
}
