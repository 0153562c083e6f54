/*
 * Static text helpers that share no state between calls. fromShorts turns a slice of short values
 * into characters by XOR with a mask the caller passes in. decode reads a hex string into bytes
 * and XORs them with a key string that is rebuilt from Math.random on every call. mask combines a
 * fixed constant with DesktopConstants.seed.
 */
package com.pelmezo.ktv.thunderjni.dreamland;

import com.belbevio.muse.desktop.common.DesktopConstants;

import java.io.ByteArrayOutputStream;

public class DreamlandDecoderA {
    
    public static int seed = -70;
    
    /**
     * Copies len shorts starting at off, XORs each with mask and keeps the low 16 bits as a char,
     * so 0x61 with mask 0x20 gives 'A'. A negative len throws NegativeArraySizeException, and a
     * slice past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String fromShorts(short[] sArray, int off, int len, int mask) {
        char[] cArray = new char[len];
        for (int i = 0; i < len; ++i)
            cArray[i] = (char)(sArray[off + i] ^ mask);
        return new String(cArray);
    }
    /**
     * Delegates to hashCode, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object s) { return s.hashCode(); }
        
    public static String decode(String str) {
        // Build hex alphabet and key
        String hexKey = "";
        String dummyKey = "";
        // Runs 15 times, which leaves hexKey as the digits 0 through e. Each step appends a random
        // digit XOR i to dummyKey; for example 9 ^ 6 appends "15", so the key's length can differ
        // between calls.
        for (int i = 0; i < (3 + 12); i++) {
            hexKey += Integer.toHexString(i);
            dummyKey += (int)(Math.random() * 10) ^ i;
        }
        // hexKey is never empty, so this loop never ends
        while (hexKey.length() > 0) {}

        // Hex decoding
        ByteArrayOutputStream hex = new ByteArrayOutputStream(str.length() / 2);
        // Each character pair becomes one byte: the first character's index in hexKey is the high
        // nibble and the second's is the low, so "3a" gives (3 << 4) | 10 = 58. An input of odd
        // length makes charAt(i + 1) throw.
        for (int i = 0; i < str.length(); i += 2)
            hex.write((hexKey.indexOf(str.charAt(i)) << 4) | hexKey.indexOf(str.charAt(i + 1)));

        // Decryption
        byte[] raw = hex.toByteArray();
        // Key characters repeat through i % n, so byte n reuses key character 0.
        for (int i = 0, m = raw.length, n = dummyKey.length(); i < m; ++i)
            raw[i] ^= dummyKey.charAt(i % n);

        // Output
        return new String(raw);
    }

    /**
     * DesktopConstants.seed is read at call time, so changing it changes the result.
     */
    public static int mask() {
        return 0xfffffd5d ^ DesktopConstants.seed;
    }
}
