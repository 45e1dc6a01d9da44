/*
 * Bridges a ResponseListener to WJLoginHelper for a call that carries four strings. text1 through
 * text4 and the OnCommonCallback are captured at construction, and each response string is
 * forwarded with them, in that order, to WJLoginHelper.access$3500.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class CommonLoginCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text1;
    final String text2;
    final String text3;
    final String text4;
    final OnCommonCallback callback;

    CommonLoginCallbackForwarder(WJLoginHelper helper, String text1, String text2, String text3, String text4, OnCommonCallback callback)
    {
        this.helper = helper;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$3500(helper, s, text1, text2, text3, text4, callback);
    }
}
