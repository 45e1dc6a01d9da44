/*
 * Response listener that hands each response, with the key and OnReqQRCodePictureCallback fixed at
 * construction, to WJLoginHelper.access$5400 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnReqQRCodePictureCallback;

final class QrPictureRequestHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {
    
    final WJLoginHelper helper;
    final String key;
    final OnReqQRCodePictureCallback callback;
    
    QrPictureRequestHandler(WJLoginHelper helper, String key, OnReqQRCodePictureCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }
    
    @Override
    public final void onResponse(String response) {
        // No processing here; the response goes on as received.
        WJLoginHelper.access$5400(helper, response, key, callback);
    }
    
}
