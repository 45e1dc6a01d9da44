/*
 * Response listener that forwards each response, with the key and OnConfirmQRCodeScannedCallback
 * stored at construction, to WJLoginHelper.access$4600 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnConfirmQRCodeScannedCallback;

final class QrConfirmRetryHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {

    final WJLoginHelper helper;
    final String key;
    final OnConfirmQRCodeScannedCallback callback;

    QrConfirmRetryHandler(WJLoginHelper helper, String key, OnConfirmQRCodeScannedCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // The response string is passed on exactly as received.
        WJLoginHelper.access$4600(helper, response, key, callback);
    }
}
