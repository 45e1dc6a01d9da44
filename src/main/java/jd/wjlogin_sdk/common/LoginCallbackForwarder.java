/*
 * Bridges a ResponseListener to WJLoginHelper for login calls. Three strings, a Boolean flag and
 * an OnLoginCallback are captured at construction, and each response string is passed with them to
 * WJLoginHelper.access$3400.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.util.http.ResponseListener;

final class LoginCallbackForwarder implements ResponseListener
{
    final WJLoginHelper helper;
    final String text1;
    final Boolean flag;
    final String text2;
    final String text3;
    final OnLoginCallback callback;

    LoginCallbackForwarder(WJLoginHelper helper, String text1, String text2, Boolean flag, String text3, OnLoginCallback callback)
    {
        this.helper = helper;
        this.text1 = text1;
        this.text2 = text2;
        this.flag = flag;
        this.text3 = text3;
        this.callback = callback;
    }

    @Override
    public void onResult(String s)
    {
        // The arguments follow the constructor order text1, text2, flag, text3, not the order in
        // which the fields are declared.
        WJLoginHelper.access$3400(helper, s, text1, text2, flag, text3, callback);
    }
}
