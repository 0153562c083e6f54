/*
 * Rebuilds strings: decodeChars XORs a run of shorts with a mask, while decode turns hex pairs
 * into bytes, XORs every byte with a key string built during the call and returns a String. The
 * key field is not read by any method here.
 */
package com.pelmezo.player;

import com.cimov.CimovKeyHolder;

import java.io.ByteArrayOutputStream;

public class PlayerStringCodec {
    public static int key = -636;
    /**
     * Requires size + count <= chars.length; mask 0x20 turns 0x61 into 0x41.
     */
    public static String decodeChars(short[] chars, int size, int count, int mask) {
        char[] newChars = new char[count];
        for (int i = 0; i < count; i++) {
            newChars[i] = (char) (chars[size + i] ^ mask);
        }
        return new String(newChars);
    }

    public static int hashOf(final Object o) {
        return o.hashCode();
    }
    /**
     * Depends on a static field of another class, which is read anew on each call.
     */
    public static int getConstant() {  return 0xfffffc82 ^ CimovKeyHolder.cimovKey;}

    public static String decode(String encoded)  {
        int index = 0;
        String SM = "";
        String charsXMeghedAgg = "";

        // Builds the hex digit set for 0 to 14 and a key of one or two decimal digits per step.
        for (int i = 0; i < 15; i++) {
            SM += Integer.toHexString(i);
            charsXMeghedAgg += (i ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // "3a" yields (3 << 4) | 10 = 58; an odd-length input throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((SM.indexOf(encoded.charAt(i)) << 4) | SM.indexOf(encoded.charAt(i + 1)));
        }

        byte[] ba = bos.toByteArray();

        int length = ba.length;
        int keyLength = charsXMeghedAgg.length();
        // The key wraps around through i % keyLength.
        for (int i = 0; i < length; i++) {
            ba[i] ^= charsXMeghedAgg.charAt(i % keyLength);
        }

        // never ends when the result has two or more bytes
        for (; index < ba.length; index = "".length() + 1) {}
        return new String(ba);
    }
}
