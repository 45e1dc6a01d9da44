/*
 * Error listener that forwards the message to the optional OnCommonCallback, then calls
 * WJLoginHelper.access$3200 with -1, 7 and 2.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;

final class CommonLoginErrorNotifier implements jd.wjlogin_sdk.util.callback.ErrorListener {

    final WJLoginHelper helper;
    final OnCommonCallback callback;

    CommonLoginErrorNotifier(WJLoginHelper helper, OnCommonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String errorMsg) {
        if(this.callback != null) {
            this.callback.onError(errorMsg);
        }
        // Reached even with a null callback; an exception thrown by the callback would skip it.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 7, (short) 2);
    }
}
