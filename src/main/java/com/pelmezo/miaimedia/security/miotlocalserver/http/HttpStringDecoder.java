/*
 * Rebuilds strings in two independent ways: decodeChars XORs a slice of a short array with a mask,
 * and decode reads a hex string into bytes, XORs them with a key string built during the same call
 * and returns the result as a String. The public key field is not read by any method here.
 */
package com.pelmezo.miaimedia.security.miotlocalserver.http;

import com.belbevio.muse.desktop.ui.ott.orderlist.OttKeyHolder;

import java.io.ByteArrayOutputStream;

public class HttpStringDecoder {
    public static int key = -762;
    /**
     * Reads count values starting at offset size, so chars.length must be at least size + count;
     * for example, mask 0x20 turns 0x61 into 0x41.
     */
    public static String decodeChars(short[] chars, int size, int count, int mask) {
        char[] newChars = new char[count];
        for (int i = 0; i < count; i++) {
            newChars[i] = (char) (chars[size + i] ^ mask);
        }
        return new String(newChars);
    }
    /**
     * Throws NullPointerException for a null argument.
     */
    public static int hashOf(final Object o) {
        return o.hashCode();
    }
    /**
     * The static field is read again on each call, so the result follows any change to it.
     */
    public static int getConstant() {  return 0x165 ^ OttKeyHolder.ottKey;}

    public static String decode(String encoded)  {
        int index = 0;
        String SM = "";
        String charsXMeghedAgg = "";

        // SM collects the hex digits for 0 to 14, and the key collects the decimal text of i XOR a
        // random value from 0 to 9, one or two digits per step.
        for (int i = 0; i < 15; i++) {
            SM += Integer.toHexString(i);
            charsXMeghedAgg += (i ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Each pair of characters becomes one byte, high digit first: "3a" gives (3 << 4) | 10 =
        // 58. An odd-length input throws StringIndexOutOfBoundsException on the last pair, and an
        // empty input gives no bytes.
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((SM.indexOf(encoded.charAt(i)) << 4) | SM.indexOf(encoded.charAt(i + 1)));
        }

        byte[] ba = bos.toByteArray();

        int length = ba.length;
        int keyLength = charsXMeghedAgg.length();
        // The key repeats: byte i uses key character i % keyLength.
        for (int i = 0; i < length; i++) {
            ba[i] ^= charsXMeghedAgg.charAt(i % keyLength);
        }

        // never ends when the result has two or more bytes
        for (; index < ba.length; index = "".length() + 1) {}
        // Bytes become characters through the platform default charset.
        return new String(ba);
    }
}
