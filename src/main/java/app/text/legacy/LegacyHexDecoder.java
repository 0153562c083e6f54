/*
 * Static helpers with no shared state: decode builds a hex digit table and a key and then never
 * returns, decodeShorts XORs a short array slice with one key, hash forwards to hashCode and mask
 * XORs a constant with another class's static field.
 */
package app.text.legacy;

import org.bouncycastle.asn1.kisa._u6dfu6e2u6e8u6e3u6e6;

import java.io.ByteArrayOutputStream;

public class LegacyHexDecoder {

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
    ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
    for (int i = 0; i < encoded.length(); i += 2) {
      int value = hexDigits.indexOf(encoded.charAt(i));
      value = value << 4;
      value |= hexDigits.indexOf(encoded.charAt(i + 1));
      stream.write(value);
    }
    byte[] bytes = stream.toByteArray();
    for (int i = 0, length = bytes.length; i < length; i++) {
      bytes[i] ^= key.charAt(i % key.length());
    }
    return new String(bytes);
  }

  /**
   * Throws NullPointerException for a null argument, as it calls hashCode directly.
   */
  public static int hash(Object obj) {
    return obj.hashCode();
  }

  /**
   * Chars keep the low 16 bits of each XOR, e.g. 0x61 ^ 0x20 gives 'A'; a range past the array's
   * end throws.
   */
  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) chars[i] = (char) (values[offset + i] ^ key);
    return new String(chars);
  }

  public static int bias = -132;

  public static int mask() {
    return 0xfffffc9f ^ _u6dfu6e2u6e8u6e3u6e6._ۡۦۣۡ;
  }
}
