/*
 * Bridges a ResponseListener to WJLoginHelper. Three strings and an OnCommonCallback are fixed at
 * construction, and each response string is passed with them, in the order text1, text2, text3,
 * callback, to WJLoginHelper.access$3600 without any checks.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class CommonCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text1;
    final String text2;
    final String text3;
    final OnCommonCallback callback;

    CommonCallbackForwarder(WJLoginHelper helper, String text1, String text2, String text3, OnCommonCallback callback)
    {
        this.helper = helper;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$3600(helper, s, text1, text2, text3, callback);
    }
}
