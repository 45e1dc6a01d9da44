/*
 * Holds one string and an OnCommonCallback, and relays every response string together with them to
 * WJLoginHelper.access$6400, leaving all handling, including a null callback, to the helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class CommonCallbackForwarder3 implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final OnCommonCallback callback;

    CommonCallbackForwarder3(WJLoginHelper helper, String text, OnCommonCallback callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$6400(helper, s, text, callback);
    }
}
