/*
 * Captures one string and an OnGetMessageCodeCallback, and on each response passes the helper, the
 * response string, that string and the callback to WJLoginHelper.access$4700 without checks.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class MessageCodeCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final OnGetMessageCodeCallback callback;

    MessageCodeCallbackForwarder(WJLoginHelper helper, String text, OnGetMessageCodeCallback callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$4700(helper, s, text, callback);
    }
}
