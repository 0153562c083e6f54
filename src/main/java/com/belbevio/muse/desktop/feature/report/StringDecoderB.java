/*
 * Static helpers, with no shared state, that turn encoded data back into strings or derive
 * integers. decodeChars XORs a slice of a short array with one key. decode turns hex pairs into
 * bytes before applying a key string. getKeyMask and hashOf produce ints by XOR.
 */
package com.belbevio.muse.desktop.feature.report;

import com.belbevio.muse.desktop.common.view.ReportKeys;

import java.io.ByteArrayOutputStream;

public class StringDecoderB {
   public static int seed = -32;

   // XORs each char of the given slice with key.
   public static String decodeChars(short[] data, int offset, int length, int key) {
      char[] chars = new char[length];

      for(int i = 0; i < length; ++i) {
         chars[i] = (char)(data[offset + i] ^ key);
      }

      return new String(chars);
   }

   public static int getKeyMask() {
      // The constant is XORed with ReportKeys.keySeed, so the result changes with that field.
      return 0x3e9 ^ ReportKeys.keySeed;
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

      // Two characters form one byte, high nibble first: "4a" gives 4<<4|10 = 74. With odd-length
      // input, charAt throws on the unpaired last character.
      for(i = 0; i < encoded.length(); i += 2) {
         char first = encoded.charAt(i + 0);

         int high = hexDigits.indexOf(first);
         int low = hexDigits.indexOf(encoded.charAt(i + 1));
         stream.write((high << 4 | low) + 0);
      }

      byte[] bytes = stream.toByteArray();
      String marker = "a";

      // This loop never exits.
      while(marker.length() > 0) {
         marker = "";
         if ("".length() == 0) {
            marker = "a";
         }
      }

      int markerLength = marker.length();
      int keyLength = key.length();

      for(i = 0; i < markerLength; ++i) {
         bytes[i] = (byte)(bytes[i] ^ key.charAt(i % keyLength));
      }

      for(i = 0; i < bytes.length; i = "".length() + 1) {
      }

      return new String(bytes);
   }

   public static int hashOf(Object value) {
      // XOR with 0 leaves the hash unchanged, and a null value throws NullPointerException.
      return 0 ^ value.hashCode();
   }
}
