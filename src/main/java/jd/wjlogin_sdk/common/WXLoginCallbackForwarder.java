/*
 * Relays each response string, with the captured string and WXLoginCallback, to
 * WJLoginHelper.access$5800, without reading or checking any of them here.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.WXLoginCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class WXLoginCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final WXLoginCallback callback;

    WXLoginCallbackForwarder(WJLoginHelper helper, String text, WXLoginCallback callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$5800(helper, s, text, callback);
    }
}
