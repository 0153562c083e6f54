/*
 * Static helpers, with no shared state, that turn encoded data back into strings or derive
 * integers. decodeChars XORs a slice of a short array with a single key. decode turns hex pairs
 * into bytes before applying a key string. getKeyMask and hashOf produce ints by XOR.
 */
package com.belbevio.muse.desktop.feature.strdecode;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.isismtt._u6e0u6e7u6df;

public class StringDecoderC {
   public static int seed = 699;

   public static String decodeChars(short[] data, int offset, int length, int key)
   {
      char[] chars = new char[length];
      for (int i = 0; i < length; i++)
      {
         // Example: 0x48 with key 0x01 gives 0x49; the cast keeps the low 16 bits.
         chars[i] = (char)(data[offset + i] ^ key);
      }
      return new String(chars);
   }

   public static int getKeyMask()
   {
      // The constant is XORed with a static field of the imported class, so the result follows
      // that field.
      return 0xFFFFFDC4 ^ _u6e0u6e7u6df._ۧۦۣۣ;
   }

   public static String decode(String s)
   {
      // 拼接对应的十六进制
      String src = "";
      // 用于解码的key
      String key = "";
      for (int i = 0; i < 15; i++)
      {
         src = new StringBuffer().append(src).append(Integer.toHexString(i)).toString();
         key = new StringBuffer().append(key).append((int)(Math.random() * 10.0) ^ i).toString();
      }

      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(s.length() / 2);
      // Two characters form one byte, high nibble first: "4a" gives 4<<4|10 = 74. With odd-length
      // input, charAt throws on the unpaired last character.
      for (int i = 0; i < s.length(); i += 2)
      {
         int j = src.indexOf(s.charAt(i));
         localByteArrayOutputStream.write((j << 4) | src.indexOf(s.charAt(i + 1)));
      }
      // 目标字符串信息转我16进制字节
      byte[] bytes = localByteArrayOutputStream.toByteArray();
      String marker = "a";
      // This loop never exits.
      while (marker.length() > 0)
      {
         marker = "";
         if ("".length() == 0)
         {
            marker = "a";
         }
      }
      int j = marker.length();
      int k = key.length();
      for (int i = 0; i < j; i++)
      {
         bytes[i] ^= key.charAt(i % k);
      }
      for (int i = 0; i < bytes.length; i = "".length() + 1) {}

      return new String(bytes);
   }

   public static int hashOf(Object paramObject)
   {
      // XOR with 0 leaves the hash unchanged, and a null argument throws NullPointerException.
      return 0 ^ paramObject.hashCode();
   }
}
