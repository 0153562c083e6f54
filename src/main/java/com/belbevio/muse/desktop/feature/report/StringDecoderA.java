/*
 * Static helpers, with no shared state, that turn encoded data back into strings or derive
 * integers. decodeChars XORs a slice of a short array with one key. decode reads hex pairs into
 * bytes and XORs them with a key string. getKeyMask and hashOf produce ints by XOR.
 */
package com.belbevio.muse.desktop.feature.report;

import com.youth.banner._u6dfu6e0u6e4u6dfu6e1;

import java.io.ByteArrayOutputStream;

public class StringDecoderA {
   public static int seed = 171;

   // XORs each char of the given slice with key.
   public static String decodeChars(short[] data, int offset, int length, int key) {
      char[] chars = new char[length];

      for(int i = 0; i < length; ++i) {
         // Example: 0x48 with key 0x01 gives 0x49; the cast keeps the low 16 bits.
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static int getKeyMask() {
      // The constant is XORed with a static field of the imported class, so the result follows
      // that field.
      return 0xfffffdd9 ^ _u6dfu6e0u6e4u6dfu6e1._ۣ۟ۧۦۧ;
   }

   public static String decode(String encoded) {
      String hexDigits = "";
      String key = "";

      int i;
      for(i = 0; i < 15; ++i) {
         // Builds the digits "0" through "e"; indexOf then yields each character's nibble value.
         hexDigits = (new StringBuffer()).append(hexDigits).append(Integer.toHexString(i)).toString();
         key = (new StringBuffer()).append(key).append((int)(Math.random() * 10.0D) ^ i).toString();
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

      // Reads outside the string, so any non-empty input throws here.
      while(encoded.length() > 0) {
         int high = hexDigits.indexOf(encoded.charAt(-2));
         int low = hexDigits.indexOf(encoded.charAt(-1));
         stream.write((high << 4 | low) + 0);
      }

      byte[] bytes = stream.toByteArray();
      int length = bytes.length;
      int keyLength = key.length();

      for(i = 0; i < length; ++i) {
         bytes[i] = (byte)(bytes[i] ^ key.charAt(i % keyLength));
      }

      return new String(bytes);
   }

   public static int hashOf(Object value) {
      // XOR with 0 leaves the hash unchanged, and a null value throws NullPointerException.
      return 0 ^ value.hashCode();
   }
}
