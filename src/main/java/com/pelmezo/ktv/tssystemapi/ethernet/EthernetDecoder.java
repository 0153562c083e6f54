/*
 * Static helpers with no shared state. fromShorts masks short values into characters. decode
 * parses a hex string into bytes, XORs them with a key string built from Math.random on each call
 * and returns them as a String in the platform default charset. mask XORs a constant with a field
 * of the imported class.
 */
package com.pelmezo.ktv.tssystemapi.ethernet;

import com.bumptech.glide.g._u6e4u6e1u6e1u6e8;

import java.io.ByteArrayOutputStream;

public class EthernetDecoder {
    
    public static int seed = -383;
    
    /**
     * XORs mask into each short of the len-long slice at off, so a mask equal to a value yields
     * char 0.
     */
    public static String fromShorts(short[] sArray, int off, int len, int mask) {
        char[] cArray = new char[len];
        for (int i = 0; i < len; ++i)
            cArray[i] = (char)(sArray[off + i] ^ mask);
        return new String(cArray);
    }
    /**
     * Calls hashCode directly, so null input throws NullPointerException.
     */
    public static int hashOf(Object s) { return s.hashCode(); }
        
    public static String decode(String str) {
        // Build hex alphabet and key
        String hexKey = "";
        String dummyKey = "";
        // Builds hexKey from Integer.toHexString of 0 to 14, that is "0" through "e". dummyKey's
        // digits come from Math.random on every call.
        for (int i = 0; i < (3 + 12); i++) {
            hexKey += Integer.toHexString(i);
            dummyKey += (int)(Math.random() * 10) ^ i;
        }

        // Hex decoding
        ByteArrayOutputStream hex = new ByteArrayOutputStream(str.length() / 2);
        // The character at i becomes the high nibble and the character at i + 1 the low one, by
        // index in hexKey, so "a0" gives 160. An odd length throws on the last pair.
        for (int i = 0; i < str.length(); i += 2)
            hex.write((hexKey.indexOf(str.charAt(i)) << 4) | hexKey.indexOf(str.charAt(i + 1)));

        // Decryption
        byte[] raw = hex.toByteArray();
        // Key characters wrap by i % n.
        for (int i = 0, m = raw.length, n = dummyKey.length(); i < m; ++i)
            raw[i] ^= dummyKey.charAt(i % n);

        // index stays at 1, so this never ends for more than one byte
        int index = 0;
        for (; index < raw.length; index = "".length() + 1) {}

        // Output
        return new String(raw);
    }

    /**
     * Reads the imported field at call time, so the value follows it.
     */
    public static int mask() {
        return 0x32b ^ _u6e4u6e1u6e1u6e8._ۨۤۢۧ;
    }
}
