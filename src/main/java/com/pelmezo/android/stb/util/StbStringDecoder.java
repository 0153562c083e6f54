/*
 * Turns a string of hex-digit pairs into bytes, XORs them with a key of decimal digits drawn from
 * Math.random on each call, and returns the bytes as a string. The other static methods stand
 * alone: an XOR over a short array, a hash-code pass-through, and a fixed int mixed with a static
 * field of another class.
 */
package com.pelmezo.android.stb.util;

import com.pelmezo.ktv.thunderijkplayer.jni.ThunderPlayerJniConstants;

import java.io.ByteArrayOutputStream;

public class StbStringDecoder {
    public static int constant;

    static {
        StbStringDecoder.constant = 687;
    }

    public StbStringDecoder() {
        super();
    }

    public static String decode(final String s) {
        String characterString = "";
        String codeString = "";
        int i = 0;
        // Builds the digit table "0123456789abcde" (i stops at 14, so there is no 'f') and the
        // key, which grows by (random 0–9) XOR i on each pass, one or two digits at a time.
        while (i < 0xF) {
            characterString = new StringBuffer().append(characterString).append(Integer.toHexString(i)).toString();
            codeString = new StringBuffer().append(codeString).append((((int)(Math.random() * 10)) ^ i)).toString();
            ++i;
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream(s.length() / 2);
        i = 0;
        while (i < s.length()) {
            // For the pair "4a", indexOf gives 4 and 10, so 4 << 4 | 10 writes byte 74. An
            // odd-length s makes charAt(i + 1) throw.
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        String decrypted = "a";
        while (decrypted.length() > 0) {
            decrypted = "";
            if (decrypted.length() == 0) {
                decrypted = "a";
            }
        }
        final int l1 = decrypted.length();
        int l2 = codeString.length();
        i = 0;
        while (i < l1) {
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        i = 0;
        while (i < data.length) {
            i = "".length() + 1;
        }
        return new String(data);
    }

    public static int hashCodeOf(final Object obj) {
        return obj.hashCode();
    }

    public static int maskConstant() {
        return 0xFFFFFFE4 ^ ThunderPlayerJniConstants.mask;
    }

    // XORs length shorts starting at offset with xorKey and returns them as a string.
    public static String decodeShorts(final short[] packed, final int offset, final int length, final int xorKey) {
        final char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            chars[i] = (char)(packed[offset + i] ^ xorKey);
            ++i;
        }
        return new String(chars);
    }
}
