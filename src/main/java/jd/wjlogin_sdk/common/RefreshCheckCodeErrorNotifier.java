/*
 * Error listener that forwards the message to the OnRefreshCheckCodeCallback when present, then
 * calls WJLoginHelper.access$3200 with -1, 2 and 7.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;

final class RefreshCheckCodeErrorNotifier implements jd.wjlogin_sdk.util.callback.ErrorListener {

    final WJLoginHelper helper;
    final OnRefreshCheckCodeCallback callback;

    RefreshCheckCodeErrorNotifier(WJLoginHelper helper, OnRefreshCheckCodeCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String errorMsg) {
        if(this.callback != null) {
            this.callback.onError(errorMsg);
        }
        // Runs even when the callback is null, and after the callback has returned.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 2, (short) 7);
    }
}
