/*
 * Error listener that forwards the message to the OnGetMessagePwdExpireTimeCallback if present,
 * then calls WJLoginHelper.access$3200 with -1, 4 and 7.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;

final class PwdExpireErrorNotifier implements jd.wjlogin_sdk.util.callback.ErrorListener {

    final WJLoginHelper helper;
    final OnGetMessagePwdExpireTimeCallback callback;

    PwdExpireErrorNotifier(WJLoginHelper helper, OnGetMessagePwdExpireTimeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String errorMsg) {
        if(this.callback != null) {
            this.callback.onError(errorMsg);
        }
        // Called whether or not a callback exists, and only after any callback returns.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 4, (short) 7);
    }
}
