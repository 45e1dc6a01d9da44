/*
 * Response listener for requests whose reply needs no handling; onResponse returns at once without
 * reading anything.
 */
package jd.wjlogin_sdk.common;

final class NoOpResultHandler implements jd.wjlogin_sdk.util.callback.ResponseListener {
    
    final WJLoginHelper helper;
    
    NoOpResultHandler(WJLoginHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onResponse(String response) {
        // 不做任何操作
    }

}
