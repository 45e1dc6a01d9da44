package jd.wjlogin_sdk.common.listener;

/**
 * Outcome of a sign-in service call, as OnCommonCallback.
 */
public interface OnConfirmQRCodeScannedCallback extends OnCommonCallback {
}
