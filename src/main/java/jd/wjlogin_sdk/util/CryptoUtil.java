/*
 * Wraps native routines in DecryptorJni to turn strings into hex ciphertext and back, and keeps a
 * cached device key that decrypt passes to the native side. Each method loads the native library
 * first. initDeviceKey must run before decrypt, or a null key is passed. When an exception occurs,
 * the input string is returned unchanged.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;

import jd.wjlogin_sdk.common.LoginReporter;

public final class CryptoUtil
{
  /**
   * Null until initDeviceKey stores a key, and shared by every decrypt call.
   */
  private static String deviceKey = null;

  public static String decrypt(String text)
  {
    DecryptorJni.ensureLoaded();
    LoginReporter.reportLogin((short)259, "");
    if (text != null)
    {
      try
      {
        if (!text.equals(""))
        {
          // The input is hex text, and the decrypted bytes become a String in the platform default
          // charset.
          byte[] bytes = ByteUtil.parseHexStr2Byte(text);
          text = new String(DecryptorJni.jniDecrypt(bytes, bytes.length, deviceKey));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return text;
  }

  public static String decryptData(String text)
  {
    DecryptorJni.ensureLoaded();
    if (text != null)
    {
      try
      {
        if (!text.equals(""))
        {
          byte[] bytes = ByteUtil.parseHexStr2Byte(text);
          text = new String(DecryptorJni.jniDecryptData(bytes, bytes.length));
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return text;
  }

  public static String encrypt(String text)
  {
    DecryptorJni.ensureLoaded();
    try
    {
      if ((text != null) && (!text.equals("")))
      {
        byte[] bytes = text.getBytes();
        // The ciphertext is stored as hex so it fits in a plain string. Exceptions are swallowed,
        // so the caller gets the plain text back.
        text = ByteUtil.parseByte2HexStr(DecryptorJni.jniEncrypt(bytes, bytes.length));
      }
    }
    catch (Exception e)
    {
    }
    return text;
  }

  public static void initDeviceKey(Context context)
  {
    DecryptorJni.ensureLoaded();
    // Only fetch the key when none or a too short one is cached
    if ((deviceKey == null) || (deviceKey.equals("")) || (deviceKey.length() < 16))
      deviceKey = DecryptorJni.jniDeviceKey(context, ClientInfo.getInstance().getAppId());
  }
}
