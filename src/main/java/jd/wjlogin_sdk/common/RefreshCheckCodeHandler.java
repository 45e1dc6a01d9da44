/*
 * Response listener that hands each response, with the key and OnRefreshCheckCodeCallback fixed at
 * construction, to WJLoginHelper.access$5100 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;

final class RefreshCheckCodeHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {

    final WJLoginHelper helper;
    final String key;
    final OnRefreshCheckCodeCallback callback;

    RefreshCheckCodeHandler(WJLoginHelper helper, String key, OnRefreshCheckCodeCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // The response is forwarded as received; this class parses nothing.
        WJLoginHelper.access$5100(helper, response, key, callback);
    }

}
