package jd.wjlogin_sdk.util;

import android.content.Context;

/**
 * STAND-IN for the SDK's native decryptor library, which is not in the tree. Nothing here
 * encrypts or decrypts: every jni* call hands its data back unchanged, and the key and file-name
 * calls return fixed, non-secret names. The hidden strings the native code handles stay undecoded.
 */
public final class DecryptorJni {

    public static void ensureLoaded() {
    }

    public static byte[] jniEncrypt(byte[] data, int length) {
        return java.util.Arrays.copyOf(data, length);
    }

    public static byte[] jniDecrypt(byte[] data, int length, String deviceKey) {
        return java.util.Arrays.copyOf(data, length);
    }

    public static byte[] jniDecryptData(byte[] data, int length) {
        return java.util.Arrays.copyOf(data, length);
    }

    public static String jniDeviceKey(Context context, String appId) {
        return "standin-device-key";
    }

    public static String jniUserFilename(Context context, String appId) {
        return "wjlogin";
    }
}
