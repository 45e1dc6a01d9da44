/*
 * Response listener that hands each response, together with the key and OnCommonCallback fixed at
 * construction, to WJLoginHelper.access$6600 on its helper.
 */
package jd.wjlogin_sdk.common;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;

final class CommonRefreshHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {

    final WJLoginHelper helper;
    final String key;
    final OnCommonCallback callback;

    CommonRefreshHandler(WJLoginHelper helper, String key, OnCommonCallback callback) {
        this.helper = helper;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        // The response is passed on unchanged; this class does no parsing.
        WJLoginHelper.access$6600(helper, response, key, callback);
    }

}
