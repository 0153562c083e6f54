/*
 * Static helpers with no shared state: decode reads hex pairs into bytes and returns text only
 * when there are none, decodeShorts XORs a short array slice with one key, hash forwards to
 * hashCode and mask XORs a constant with another class's static field.
 */
package app.text.hex;

import com.belbevio.keyboard.ui.system.SystemStringCipher;

import java.io.ByteArrayOutputStream;

public class HexStringDecoder {

  public static int hash(Object obj) {
    return obj.hashCode();
  }

  public static String decode(String encoded) {
    int index = 0;
    String hexDigits = "";
    String key = "";
    // Digits run 0 to e, so 'f' and upper-case letters map to -1; each key part is i XOR a random
    // digit 0..9, so the key may differ between calls.
    for (int i = 0; i < 15; i++) {
      hexDigits = hexDigits + Integer.toHexString(i);
      key = key + (i ^ (int) (Math.random() * 10));
    }
    ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
    for (int i = 0; i < encoded.length(); i += 2) {
      int value = hexDigits.indexOf(encoded.charAt(i));
      value = value << 4;
      value |= hexDigits.indexOf(encoded.charAt(i + 1));
      stream.write(value);
    }
    byte[] bytes = stream.toByteArray();
    int length = bytes.length;
    int keyLength = key.length();
    // negative index: any non-empty result throws, an empty one falls through
    while (length > 0) {
      bytes[-1] ^= key.charAt(-1 % keyLength);
    }
    // Reached only with no bytes, so 0 < 0 is false and the body never runs.
    for (; index < bytes.length; index = "".length() + 1) {
    }
    return new String(bytes);
  }

  public static int offset = -959;

  /**
   * A negative length throws, and each char keeps the low 16 bits of value XOR key.
   */
  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) chars[i] = (char) (values[offset + i] ^ key);
    return new String(chars);
  }

  public static int mask() {
    return 0x190 ^ SystemStringCipher.seed;
  }
}
