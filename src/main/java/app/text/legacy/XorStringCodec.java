/*
 * Static helpers with no shared state: decode returns only for empty input, decodeShorts XORs a
 * short array slice with one key, and hash and xorKey return a hash code or a constant XORed with
 * another class's static field.
 */
package app.text.legacy;

import com.google.a.d._u6dfu6e7u6e2u6e5u6e4;

import java.io.ByteArrayOutputStream;

public class XorStringCodec {

  public static String decode(String encoded) {
    String hexDigits = "";
    String key = "";
    // Fifteen passes give the digits 0 to e with no f, and a key made of i XOR a random digit 0..9
    // for each pass.
    for (int i = 0; i < 15; i++) {
      hexDigits = hexDigits + Integer.toHexString(i);
      key = key + (i ^ (int) (Math.random() * 10));
    }
    String input = encoded;
    ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
    // negative indices: any non-empty input throws, an empty one skips the loop
    while (input.length() > 0) {
      stream.write(hexDigits.indexOf(input.charAt(-2)) << 4 | hexDigits.indexOf(input.charAt(-1)));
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

  public static int factor = 0x5c;

  public static int xorKey() {
    return 0xbd ^ _u6dfu6e7u6e2u6e5u6e4._۟ۥۢۤۧ;
  }

  public static String decodeShorts(short[] values, int offset, int length, int key) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) chars[i] = (char) (values[offset + i] ^ key);
    return new String(chars);
  }
}
