package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

/**
 * Holds one string and an OnGetMessagePwdExpireTimeCallback, and forwards every response string
 * together with them to WJLoginHelper.access$4800, leaving all parsing and any null check to the
 * helper.
 */
final class PwdExpireTimeForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final OnGetMessagePwdExpireTimeCallback callback;

    PwdExpireTimeForwarder(WJLoginHelper helper, String text, OnGetMessagePwdExpireTimeCallback callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$4800(helper, s, text, callback);
    }
}
