/*
 * Decodes XOR-encoded strings: decodeChars XORs a short-array slice with an int key, and decode
 * builds a hex table and a random digit key, then XORs the collected bytes with that key. The
 * local seed in decode hides the static field of the same name.
 */
package org.f.decoder.legacy;

import androidx.coordinatorlayout.CoordinatorLayoutKeys;

import java.io.ByteArrayOutputStream;

public class LegacyStringDecoder {

  public static int seed = -117;
  
  public static String decodeChars(short[] chars, int offset, int length, int key) {
    char[] buf = new char[length];
    // With key 0 the shorts pass through unchanged apart from the narrowing to char.
    for (int i = 0; i < length; i++)
      buf[i] = (char) (chars[offset + i] ^ key);

    return new String(buf);
  }

  public static String decode(String data) {
    // 生成16进制字符表和随机秘钥
    String seed = "";
    String key = "";
    for (int i = 0; i < 15; i++) {
      seed += Integer.toHexString(i);
      // Each random digit 0 to 9 is XORed with i before its decimal text is appended, so 7 ^ 3 = 4
      // adds "4".
      key += (int) (Math.random() * 10) ^ i;
    }

    // 非空输入时下标越界，抛出异常
    ByteArrayOutputStream bo = new ByteArrayOutputStream(data.length() / 2);
    while (data.length() > 0) {
      bo.write((seed.indexOf(data.charAt(-2)) << 4) | 
          seed.indexOf(data.charAt(-1)));
    }
    byte[] buf = bo.toByteArray();
    
    // XOR关键字
    for (int i = 0, len = buf.length, keylen = key.length(); i < len; i++) 
      buf[i] ^= key.charAt(i % keylen);

    // new String(byte[]) decodes with the platform default charset.
    return new String(buf);
  }

  public static int key() {
    // Combines a fixed constant with the seed of the imported keys class by XOR.
    return 0xfffffe6e ^ CoordinatorLayoutKeys.seed;
  }

  public static int hash(Object obj) {
    return obj.hashCode();
  }

}
