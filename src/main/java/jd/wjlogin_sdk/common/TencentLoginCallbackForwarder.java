/*
 * Captures one string and a TencentLoginCallback, and on each response hands the helper, the
 * response string, that string and the callback to WJLoginHelper.access$5700 unchanged.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.TencentLoginCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class TencentLoginCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final TencentLoginCallback callback;

    TencentLoginCallbackForwarder(WJLoginHelper helper, String text, TencentLoginCallback callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$5700(helper, s, text, callback);
    }
}
