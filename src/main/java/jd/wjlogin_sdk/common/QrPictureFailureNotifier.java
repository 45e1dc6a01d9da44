/*
 * Error listener that passes the message to the optional OnReqQRCodePictureCallback, then calls
 * WJLoginHelper.access$3200 with -1, 7 and 1.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;

final class QrPictureFailureNotifier implements jd.wjlogin_sdk.util.callback.ErrorListener {

    final WJLoginHelper helper;
    final OnReqQRCodePictureCallback callback;

    QrPictureFailureNotifier(WJLoginHelper helper, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onError(String errorMsg) {
        if(this.callback != null) {
            this.callback.onError(errorMsg);
        }
        // Runs with or without a callback, and always after the callback call.
        WJLoginHelper.access$3200(helper, (byte) -1, (short) 7, (short) 1);
    }
}
