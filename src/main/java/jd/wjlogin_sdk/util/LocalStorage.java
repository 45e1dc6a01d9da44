/*
 * Stores login data in a SharedPreferences file named by an MD5 hash of the Android ID, brand and
 * model. init must run first: it sets appContext and prefs. On first run it also copies four keys
 * from an older preferences file and deletes that file on a background thread. Values are saved
 * either as Java-serialized bytes in hex (putObject/getObject) or as JSON passed through
 * CryptoUtil (putEncryptedObject/getObjectJson). getObjectJson falls back to the older device-key
 * encryption and rewrites what it reads. Errors caught while reading are reported through
 * LoginReporter and give null.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import jd.wjlogin_sdk.common.LoginReporter;
import jd.wjlogin_sdk.model.WUserSigInfo;

import org.json.JSONException;

public class LocalStorage
{
  private static final String GLOBAL_PREFS_NAME = "jdAndroidClient";
  private static final String RELINKER_SWITCH_KEY = "relinkerSwitch";
  private static final String TAG = LocalStorage.class.getName();
  private static Context appContext = null;
  /**
   * Set only by init with a non-null context. getString and putString2 check it for null, while
   * the other readers and writers expect it to be set.
   */
  private static SharedPreferences prefs = null;

  public static Context getContext()
  {
    return appContext;
  }

  /**
   * Reads a value written by putObject: the hex text is decoded to bytes and deserialized with
   * ObjectInputStream. Returns null when the key is absent, when the stored value is empty (which
   * is reported), or when deserialization fails.
   */
  public static Object getObject(String key)
  {
    Object result = null;
    try
    {
      if (prefs.contains(key))
      {
        String value = prefs.getString(key, null);
        if (TextUtils.isEmpty(value))
        {
          LoginReporter.reportLogin((short)264, "LocalFileUtil getObject newPrefer.getString isEmpty");
        }
        else
        {
          byte[] bytes = ByteUtil.parseHexStr2Byte(value);
          ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
          result = new ObjectInputStream(byteStream).readObject();
        }
      }
    }
    catch (StreamCorruptedException e)
    {
      LoginReporter.reportLogin((short)264, "LocalFileUtil StreamCorruptedExceptione=" + e.getMessage());
    }
    catch (IOException e)
    {
      LoginReporter.reportLogin((short)264, "LocalFileUtil IOExceptione=" + e.getMessage());
    }
    catch (ClassNotFoundException e)
    {
      LoginReporter.reportLogin((short)264, "LocalFileUtil ClassNotFoundException e=" + e.getMessage());
    }
    return result;
  }

  /**
   * Tries the current format first: decryptData, then JSON parsing into clazz. A null parse result
   * or a JSONException hands the raw value to decodeObject, which reads it as the older format. An
   * absent or empty value gives null.
   */
  public static Object getObjectJson(String key, Class clazz)
  {
    Object result = null;
    try
    {
      if (prefs.contains(key))
      {
        String value = prefs.getString(key, null);
        if (!TextUtils.isEmpty(value))
        {
          try
          {
            Object parsed = JsonUtil.fromJson(CryptoUtil.decryptData(value), clazz);
            // Fall back to the old encryption format
            result = parsed == null ? decodeObject(value, clazz) : parsed;
          }
          catch (JSONException e)
          {
            LoginReporter.reportLogin((short)263, "parserOldObj");
            result = decodeObject(value, clazz);
          }
        }
      }
    }
    catch (Exception e)
    {
      LoginReporter.reportLogin((short)263, "LocalFileUtil getObjectJsonDecrypt e=" + e.getMessage());
    }
    return result;
  }

  public static void init(Context context)
  {
    // With a null context nothing is set, so prefs stays null.
    if (context != null)
    {
      appContext = context.getApplicationContext();
      String prefsName = makeDeviceId(context);
      prefs = appContext.getSharedPreferences(prefsName, 0);
      // Copy the entries of the old preferences file once, then delete it
      if (!prefs.getBoolean("wjlogin_copy_success", false))
      {
        String appId = ClientInfo.getInstance().getAppId();
        String oldPrefsName = "wjlogin";
        try
        {
          // The old file name comes from native code. Any Throwable, including a missing native
          // library, keeps the name "wjlogin".
          oldPrefsName = DecryptorJni.jniUserFilename(context, appId);
        }
        catch (Throwable e)
        {
        }
        SharedPreferences oldPrefs = appContext.getSharedPreferences(oldPrefsName, 0);
        String guid = oldPrefs.getString("GUID", null);
        String userInfo = oldPrefs.getString("UserInfo", null);
        String userTokenInfo = oldPrefs.getString("UserTokenInfo", null);
        String softFingerprint = oldPrefs.getString("softFingerprint", null);
        SharedPreferences.Editor editor = prefs.edit();
        // Empty or missing old values are skipped rather than written as blanks.
        if (!TextUtils.isEmpty(guid))
          editor.putString("GUID", guid);
        if (!TextUtils.isEmpty(userInfo))
          editor.putString("UserInfo", userInfo);
        if (!TextUtils.isEmpty(userTokenInfo))
          editor.putString("UserTokenInfo", userTokenInfo);
        if (!TextUtils.isEmpty(softFingerprint))
          editor.putString("softFingerprint", softFingerprint);
        // The flag is written in the same commit as the copied values, so later calls to init skip
        // the migration.
        editor.putBoolean("wjlogin_copy_success", true);
        editor.commit();
        File filesDir = appContext.getFilesDir();
        if (filesDir != null)
        {
          try
          {
            // Preferences files live as <name>.xml in shared_prefs, a sibling of the files
            // directory. The deletion is started on a new thread rather than run inside init.
            File oldPrefsFile = new File(filesDir.getParentFile() + File.separator + "shared_prefs", oldPrefsName + ".xml");
            if ((oldPrefsFile.exists()) && (oldPrefsFile.isFile()))
              new Thread(new FileDeleter(oldPrefsFile)).start();
          }
          catch (Exception e)
          {
          }
        }
      }
    }
  }

  /**
   * Stores value with Java serialization, as hex. A value that cannot be serialized raises an
   * IOException, which is printed, and the key is left unchanged because commit is never reached.
   */
  public static void putObject(String key, Object value)
  {
    try
    {
      SharedPreferences.Editor editor = prefs.edit();
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      new ObjectOutputStream(byteStream).writeObject(value);
      String hex = ByteUtil.parseByte2HexStr(byteStream.toByteArray());
      editor.putString(key, hex);
      editor.commit();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Unlike putObject and putEncryptedObject, this does nothing when prefs has not been set.
   */
  public static void putString2(String key, String value)
  {
    if (prefs != null)
      prefs.edit().putString(key, value).commit();
  }

  /**
   * Reads the older format: it loads the device key, decrypts with it and parses the JSON. The
   * result is cast to WUserSigInfo and stored again under the key "UserInfo". A JSONException
   * gives null.
   */
  private static Object decodeObject(String value, Class clazz)
  {
    WUserSigInfo userSigInfo;
    try
    {
      CryptoUtil.initDeviceKey(appContext);
      String decrypted = CryptoUtil.decrypt(value);
      userSigInfo = (WUserSigInfo)JsonUtil.fromJson(decrypted, clazz);
      // Store again in the current format
      putEncryptedObject("UserInfo", userSigInfo);
    }
    catch (JSONException e)
    {
      userSigInfo = null;
    }
    return userSigInfo;
  }

  private static String getRelinkerSwitch()
  {
    // Reads the app-wide "jdAndroidClient" preferences rather than prefs, and returns an empty
    // string when the switch is not stored.
    SharedPreferences globalPrefs = appContext.getSharedPreferences("jdAndroidClient", 0);
    return globalPrefs != null ? globalPrefs.getString("relinkerSwitch", "") : "";
  }

  private static String makeDeviceId(Context context)
  {
    String androidId = "";
    try
    {
      // If reading the Android ID fails, it stays empty and the name then depends only on brand
      // and model.
      androidId = context != null ? Settings.Secure.getString(context.getContentResolver(), "android_id") : "";
    }
    catch (Throwable e)
    {
    }
    return MD5.encrypt16(androidId + Build.BRAND + Build.MODEL);
  }

  public static String getString(String key)
  {
    // Returns an empty string both before init and when the key is missing.
    return prefs != null ? prefs.getString(key, "") : "";
  }

  /**
   * Stores value as JSON passed through CryptoUtil.encrypt. Any exception, including one from
   * prefs not being set, is caught and printed.
   */
  public static void putEncryptedObject(String key, Object value)
  {
    try
    {
      SharedPreferences.Editor editor = prefs.edit();
      String json = JsonUtil.toJson(value);
      String encrypted = CryptoUtil.encrypt(json);
      editor.putString(key, encrypted);
      editor.commit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
