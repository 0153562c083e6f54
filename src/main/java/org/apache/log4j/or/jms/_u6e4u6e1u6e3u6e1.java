/*
 * Static helpers with no shared state. decodeHex reads hex pairs into bytes, decodeChars XORs a
 * short-array slice with one key, stringMask XORs 0xfffffd42 with StringDecoder.checkValue, and
 * hashOf returns hashCode.
 */
package org.apache.log4j.or.jms;

import com.belbevio.muse.desktop.feature.strings.StringDecoder;

import java.io.ByteArrayOutputStream;

public class _u6e4u6e1u6e3u6e1 {
  
  /**
   * StringDecoder.checkValue is read on each call, so the result follows any change to that field.
   */
  public static int stringMask() {
      return 0xfffffd42 ^ StringDecoder.checkValue;
  }
  
  public static int hashOf(Object o) {
      return o.hashCode();
  }
  
  public static String decodeHex(String tabl) {
      String msg = "";
      String hash = "";
      for (int i = 0; i < 15; i++) {
          msg += Integer.toHexString(i);
          hash += (i ^ (int) (Math.random() * 10));
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream(tabl.length() / 2);
      // tabl needs an even length, or charAt(i + 1) throws StringIndexOutOfBoundsException on the
      // final character.
      for (int i = 0; i < tabl.length(); i += 2) {
          out.write((msg.indexOf(tabl.charAt(i)) << 4 | msg.indexOf(tabl.charAt(i + 1))));
      }
      byte[] bytes = out.toByteArray();
      String data = "a";
      while (data.length() > 0) {
          data = "";
          if ("".length() == 0) {
              data = "a";
          }
      }
      int len = data.length();
      int hashCode = hash.length();
      for (int i = 0; i < len; i++) {
          bytes[i] ^= hash.charAt(i % hashCode);
      }
      for (int i = 0; i < bytes.length; i++) {
      }
      return new String(bytes);
  }
  
  /**
   * Public and not final, so any class can reassign this value.
   */
  public static int bias = -233;

  // XORs each element of val[offset, offset + length) with a
  public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
      final char[] ret = new char[length];
      for (int i = 0; i < length; ++i) {
          // With a = 1, val = 105 becomes 104, which is 'h', and only the low 16 bits of the XOR
          // survive the cast.
          ret[i] = (char)(val[i + offset] ^ a);
      }
      return new String(ret);
  }
}
