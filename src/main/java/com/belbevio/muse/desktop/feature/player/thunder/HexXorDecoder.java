/*
 * Turns encoded data back into text with static helpers that share no state. decodeHex reads
 * two-character pairs into bytes and builds a fresh random key on each call. decodeShorts XORs a
 * slice of a short array with an int key. key combines a fixed constant with
 * DecryptConstants.mask.
 */
package com.belbevio.muse.desktop.feature.player.thunder;

import musethunderdecrypt.DecryptConstants;

import java.io.ByteArrayOutputStream;

public class HexXorDecoder {
    public static int seed = -368;

    public static int key() {
        // The mask is read on every call, so a change to DecryptConstants.mask changes the result.
        return 0xfffffe19 ^ DecryptConstants.mask;
    }

    public static int hashCodeOf(Object obj) {
        // Delegates to the argument's own hashCode, so a null argument throws
        // NullPointerException.
        return obj.hashCode();
    }

    // Reads hex pairs using the alphabet "0".."e" and XORs the bytes with a randomly built key
    public static String decodeHex(String data) {
        int i = 0;
        String alphabet = "";
        String xorKey = "";
        for (int i1 = 0; i1 < 15; i1++) {
            // Integer.toHexString of 0 to 14 gives the characters 0 through e, so the position of
            // a character in the alphabet equals its nibble value.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i1)).toString();
            // Each step appends the decimal text of a random digit from 0 to 9 XORed with i1, so
            // the key differs on every call and its length varies.
            xorKey = new StringBuffer().append(xorKey).append((int) (Math.random() * 10) ^ i1).toString();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length() / 2);
        for (int i1 = 0; i1 < data.length(); i1 += 2) {
            // Each pair becomes one byte, high nibble first: "3c" gives 3 << 4 | 12 = 60. An
            // odd-length input throws StringIndexOutOfBoundsException on its last character.
            out.write(alphabet.indexOf(data.charAt(i1)) << 4 | alphabet.indexOf(data.charAt(i1 + 1)));
        }
        byte[] bytes = out.toByteArray();
        int length = bytes.length;
        int keyLength = xorKey.length();
        while (length > 0) {
            bytes[-1] ^= xorKey.charAt(-1 % keyLength);
        }
        for (; i < bytes.length; i = "".length() + 1) {
        }
        // Bytes are turned into characters with the platform default charset.
        return new String(bytes);
    }

    public static String decodeShorts(short[] shorts, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits of the XOR survive the cast to char: short 66 with key 3 gives
            // 65, which is 'A'.
            chars[i] = (char) (shorts[offset + i] ^ key);
        }
        return new String(chars);
    }
}
