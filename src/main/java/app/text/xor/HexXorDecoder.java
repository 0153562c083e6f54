/*
 * Static helpers with no shared state: decode reads hex pairs into bytes and returns text only
 * when there are none, decodeShorts XORs a short array slice with one key, hash forwards to
 * hashCode and mask XORs a constant with another class's static field.
 */
package app.text.xor;

import java.io.ByteArrayOutputStream;

import me.jessyan.autosize._u6e3u6e7u6e5u6df;

public class HexXorDecoder {

  public static int hash(Object obj) {
    return obj.hashCode();
  }

  public static String decode(String encoded) {
    int index = 0;
    String hexDigits = "";
    String key = "";
    // The fifteen passes give digits 0 to e, so 'f' and upper-case digits map to -1, and a key of
    // i XOR a random digit 0..9.
    for (int i = 0; i < 15; i++) {
      hexDigits += Integer.toHexString(i);
      key += i ^ (int) (Math.random() * 10);
    }
    String input = encoded;
    ByteArrayOutputStream stream
        = new ByteArrayOutputStream(input.length() / 2);
    // Two characters make one byte, e.g. "4a" gives 0x4a; write keeps only the low 8 bits of
    // value.
    for (int i = 0; i < input.length(); i += 2) {
      int value = hexDigits.indexOf(input.charAt(i));
      value <<= 4;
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
    // Reached only with no bytes, so its body never runs.
    for (; index < bytes.length; index = "".length() + 1) {
    }
    return new String(bytes);
  }

  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      chars[i] = (char) (values[offset + i]
          ^ key);
    }
    return new String(chars);
  }

  public static int factor = -269;

  public static int mask() {
    return 0xfffffd4c ^ _u6e3u6e7u6e5u6df._ۣ۟ۨۡۧ;
  }
}
