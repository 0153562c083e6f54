/*
 * Static helpers with no shared state: decode builds a hex digit table and a key and then never
 * returns, decodeShorts XORs a short array slice with one key, hash forwards to hashCode and
 * xorMask XORs a constant with SeedHolderD.value.
 */
package app.text.xor;

import com.vendor.base.common.keys.SeedHolderD;

import java.io.ByteArrayOutputStream;

public class ByteXorDecoder {

  public static String decode(String encoded) {
    String hexDigits = "";
    String key = "";
    for (int i = 0; i < 15; i++) {
      hexDigits = hexDigits + Integer.toHexString(i);
      key = key + (i ^ (int) (Math.random() * 10));
    }
    // the digit string is never emptied, so this loop does not end
    while (hexDigits.length() > 0) {
    }
    String input = encoded;
    ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
    for (int i = 0; i < input.length(); i += 2) {
      int value = hexDigits.indexOf(input.charAt(i));
      value = value << 4;
      value |= hexDigits.indexOf(input.charAt(i + 1));
      stream.write(value);
    }
    byte[] bytes = stream.toByteArray();
    for (int i = 0, length = bytes.length; i < length; i++) {
      bytes[i] ^= key.charAt(i % key.length());
    }
    return new String(bytes);
  }

  public static int hash(Object obj) {
    return obj.hashCode();
  }

  public static int factor = -201;

  /**
   * The result follows SeedHolderD.value at the time of the call; only the constant side is fixed.
   */
  public static int xorMask() {
    return 0xfffffc70 ^ SeedHolderD.value;
  }

  /**
   * A negative length or a range past the array's end throws, and each char keeps the low 16 bits
   * of value XOR key.
   */
  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) chars[i] = (char) (values[offset + i] ^ key);
    return new String(chars);
  }
}
