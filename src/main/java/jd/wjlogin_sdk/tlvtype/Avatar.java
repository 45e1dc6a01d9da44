package jd.wjlogin_sdk.tlvtype;

/**
 * A response part the bundle can hold; nothing fills it yet.
 */
public final class Avatar {
}
