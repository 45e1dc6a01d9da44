/*
 * Response listener that passes each response, with the key and OnGetMessagePwdExpireTimeCallback
 * fixed at construction, to WJLoginHelper.access$6200 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;

final class PwdExpireRetryHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {

    final WJLoginHelper helper;
    final String key;
    final OnGetMessagePwdExpireTimeCallback callback;

    PwdExpireRetryHandler(WJLoginHelper helper, String key, OnGetMessagePwdExpireTimeCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // The response is forwarded unchanged; nothing is handled here.
        WJLoginHelper.access$6200(helper, response, key, callback);
    }
}
