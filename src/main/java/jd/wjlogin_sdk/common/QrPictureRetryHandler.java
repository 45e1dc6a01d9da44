/*
 * Response listener that forwards each response, with its stored key and
 * OnReqQRCodePictureCallback, to WJLoginHelper.access$5400 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;

final class QrPictureRetryHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {

    final WJLoginHelper helper;
    final String key;
    final OnReqQRCodePictureCallback callback;

    QrPictureRetryHandler(WJLoginHelper helper, String key, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // The response string is passed on unchanged.
        WJLoginHelper.access$5400(helper, response, key, callback);
    }

}
