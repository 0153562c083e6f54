/*
 * Static helpers with no shared state. decodeHex maps hex pairs to bytes and XORs each byte with a
 * random digit string, decodeChars XORs a short-array slice with one key, flagMask XORs 0xca with
 * HexStringCodec.SEED, and hashOf returns hashCode.
 */
package org.apache.log4j.or;

import app.codec.HexStringCodec;

import java.io.ByteArrayOutputStream;

public class _u6e0u6e2u6e7u6e6 {
  
    
    
   public static int hashOf(final Object o) {
        return o.hashCode();
    }
   
   
   public static int bias = -576;

   // XORs each element of val[offset, offset + length) with a
   public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
       final char[] ret = new char[length];
       for (int i = 0; i < length; ++i) {
           // The cast to char keeps the low 16 bits, so val = 105 with a = 1 gives 104, which is
           // 'h'.
           ret[i] = (char)(val[i + offset] ^ a);
       }
       return new String(ret);
   }
   
   public static int flagMask() {
       return 0xca ^ HexStringCodec.SEED;
   }
  
    public static String decodeHex(final String hexStr) {
        String tab = new String("");
        String keys = new String("");
        for (int i = 0; i < 15; ++i) {
            tab = String.valueOf(tab) + Integer.toHexString(i);
            keys = String.valueOf(keys) + ((int)(Math.random() * 10.0) ^ i);
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write(tab.indexOf(hexStr.charAt(i)) << 4 | tab.indexOf(hexStr.charAt(i + 1)));
        }
        final byte[] buff = baos.toByteArray();
        for (int i = 0, len = buff.length, len1 = keys.length(); i < len; ++i) {
            // keys holds ASCII digits (48 to 57), so byte 74 XOR '6' (54) gives 124, and i % len1
            // repeats keys when buff is longer.
            buff[i] ^= keys.charAt(i % len1);
        }
        for (int i = 0; i < buff.length; i = "".length() + 1) {}
        return new String(buff);
    }
}
