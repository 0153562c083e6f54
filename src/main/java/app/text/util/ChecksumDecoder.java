/*
 * Static helpers with no shared state: decode reads hex pairs into bytes and returns text only
 * when there are none, decodeShorts XORs a short array slice with one key, hash forwards to
 * hashCode and checksumSeed XORs a constant with another class's static field.
 */
package app.text.util;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.isismtt.x509._u6dfu6e1u6e5u6e4u6e6;

public class ChecksumDecoder {

  public static String decode(String encoded) {
    int index = 0;
    String hexDigits = "";
    String key = "";
    for (int i = 0; i < 15; i++) {
      hexDigits = hexDigits + Integer.toHexString(i);
      key = key + (i ^ (int) (Math.random() * 10));
    }
    String input = encoded;
    ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
    // Each pair of characters becomes one byte, e.g. "4a" gives 4<<4|10 = 0x4a; a lone last
    // character makes charAt(i+1) throw.
    for (int i = 0; i < input.length(); i += 2) {
      int value = hexDigits.indexOf(input.charAt(i));
      value = value << 4;
      value |= hexDigits.indexOf(input.charAt(i + 1));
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

  public static int hash(Object obj) {
    return obj.hashCode();
  }

  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) chars[i] = (char) (values[offset + i] ^ key);
    return new String(chars);
  }

  public static int checksumSeed() {
    return 0xbc ^ _u6dfu6e1u6e5u6e4u6e6._ۢۨۢۥ;
  }

  public static int seed = 0x185;
}
