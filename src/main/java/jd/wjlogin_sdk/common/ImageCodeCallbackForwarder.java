/*
 * Captures one string and an OnNeedImageCodeCallBack, and on each response hands the helper, the
 * response string, that string and the callback to WJLoginHelper.access$4900 as they are.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class ImageCodeCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final OnNeedImageCodeCallBack callback;

    ImageCodeCallbackForwarder(WJLoginHelper helper, String text, OnNeedImageCodeCallBack callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$4900(helper, s, text, callback);
    }
}
