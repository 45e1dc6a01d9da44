/*
 * Bridges an HTTP ResponseListener to WJLoginHelper. The helper, a string and the
 * CheckImageCodeAndPhoneNumCallBack are captured at construction, and each response string is
 * handed with them, unchanged and unchecked, to WJLoginHelper.access$4100.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class CheckImageCodeCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text;
    final CheckImageCodeAndPhoneNumCallBack callback;

    CheckImageCodeCallbackForwarder(WJLoginHelper helper, String text, CheckImageCodeAndPhoneNumCallBack callback)
    {
        this.helper = helper;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        WJLoginHelper.access$4100(helper, s, text, callback);
    }
}
