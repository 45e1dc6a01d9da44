/*
 * Builds a 32-character uppercase hex identifier by MD5-hashing device info, the current time and
 * a random long. The static block creates one SecureRandom and seeds a shared Random from it. The
 * public constructor uses the Random, while the private one can choose the SecureRandom. generate
 * runs once per instance from the constructor and fills digestHex, which toString then uppercases.
 */
package jd.wjlogin_sdk.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public final class GuidGenerator
{
  /**
   * Both generators are shared by all instances and set once in the static block.
   */
  private static Random random = null;
  private static SecureRandom secureRandom = null;

  static
  {
    // The plain generator is seeded from the secure one
    secureRandom = new SecureRandom();
    long seed = secureRandom.nextLong();
    random = new Random(seed);
  }

  private Context context;
  private String digestHex = "";
  private String seedText = "";

  public GuidGenerator(Context context)
  {
    this.context = context;
    generate(false);
  }

  private GuidGenerator(boolean useSecureRandom, Context context)
  {
    this.context = context;
    generate(useSecureRandom);
  }

  private void generate(boolean useSecureRandom)
  {
    StringBuffer seedBuffer = new StringBuffer(128);
    MessageDigest messageDigest;
    try
    {
      messageDigest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      // With no MD5 available, the update below throws, and the catch leaves digestHex empty.
      messageDigest = null;
    }
    try
    {
      long now = System.currentTimeMillis();
      long randomValue = useSecureRandom ? secureRandom.nextLong() : random.nextLong();
      new DeviceInfo(this.context);
      // Seed is "<device info>:<time>:<random>"
      this.seedText = seedBuffer.append(DeviceInfo.get().toString()).append(":").append(Long.toString(now)).append(":").append(Long.toString(randomValue)).toString();
      messageDigest.update(this.seedText.getBytes());
      byte[] digest = messageDigest.digest();
      StringBuffer hexBuffer = new StringBuffer(32);
      for (int i = 0; i < digest.length; i++)
      {
        // Masking to 0..255 undoes sign extension. Values below 16 get a leading zero so each byte
        // gives exactly two digits: 0x0A becomes "0a" and 200 becomes "c8".
        int value = 255 & digest[i];
        if (value < 16)
          hexBuffer.append('0');
        hexBuffer.append(Integer.toHexString(value));
      }
      this.digestHex = hexBuffer.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final String toString()
  {
    String str = this.digestHex.toUpperCase();
    // The five pieces are joined with no separator, so the result equals the whole uppercased
    // string. digestHex needs at least 20 characters, or substring throws.
    return str.substring(0, 8) + str.substring(8, 12) + str.substring(12, 16) + str.substring(16, 20) + str.substring(20);
  }
}
