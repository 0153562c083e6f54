/*
 * Static helpers that share no state. decodeHex turns hex pairs into bytes and XORs them with
 * random digits, decodeChars XORs a short-array slice with one key, pairedMask XORs 0x201 with a
 * field of _u6dfu6e2u6e6u6e8u6e4, and hashOf returns hashCode.
 */
package org.apache.log4j.or.jms;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.lf5.util._u6dfu6e2u6e6u6e8u6e4;

public class _u6dfu6e5u6e3u6e7u6e4 {
  
  
  public static int hashOf(Object o) {
      return o.hashCode();
  }
  
  public static int pairedMask() {
      return 0x201 ^ _u6dfu6e2u6e6u6e8u6e4._ۣۢ۠ۧ;
  }
  
  
  public static int bias = -645;

  // XORs each element of val[offset, offset + length) with a
  public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
      // A negative length throws NegativeArraySizeException, and offset + length past val.length
      // throws ArrayIndexOutOfBoundsException.
      final char[] ret = new char[length];
      for (int i = 0; i < length; ++i) {
          ret[i] = (char)(val[i + offset] ^ a);
      }
      return new String(ret);
  }

  public static String decodeHex(String tabl) {
      String msg = "";
      String hash = "";
      for (int i = 0; i < 15; i++) {
          msg += Integer.toHexString(i);
          // (int)(Math.random() * 10) is 0 to 9, and i reaches 14, so each step adds one or two
          // characters to hash.
          hash += (i ^ (int) (Math.random() * 10));
      }
      ByteArrayOutputStream out = new ByteArrayOutputStream(tabl.length() / 2);
      for (int i = 0; i < tabl.length(); i += 2) {
          // The pair "3c" gives 3 << 4 | 12 = 60.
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

}
