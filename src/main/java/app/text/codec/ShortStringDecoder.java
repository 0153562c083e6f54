/*
 * Static helpers with no shared state: decodeShorts XORs part of a short array with one key into
 * text, decode returns only for empty input, hash forwards to hashCode and seedValue XORs a
 * constant with another class's static field.
 */
package app.text.codec;

import de.fenvero.rxbonjour._u6dfu6e4u6e0u6e7u6e7;

import java.io.ByteArrayOutputStream;

public class ShortStringDecoder {

  /**
   * Reads values[index] to values[index+length-1], so a bad range throws; each short XOR key keeps
   * its low 16 bits, e.g. 0x48 ^ 0x01 gives 'I'.
   */
  public static String decodeShorts(short[] values, int index, int length, int key) {
    char[] out = new char[length];
    for (int i = 0; i < length; i++) out[i] = (char) (values[index + i] ^ key);
    return new String(out);
  }

  public static int seed = 0x17f;

  public static int seedValue() {
    return 0x362 ^ _u6dfu6e4u6e0u6e7u6e7._ۣ۟۠ۥۥ;
  }

  public static String decode(String encoded) {
    String hexDigits = "";
    String key = "";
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
}
