/*
 * Static helpers that turn encoded data back into strings: decodeChars XORs a short array with a
 * key, and decodeHexXor parses hex pairs and XORs the bytes with a generated key. mask and hashOf
 * return derived ints.
 */
package com.belbevio.muse.desktop.input;

import com.player.sc.misc.ScrambledStringDecoderF;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int sSeed = 0x2d4;

        public static int hashOf(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static int mask() {
        return ScrambledStringDecoderF.key ^ 0xfffffd19;
    }

    public static String decodeChars(short[] encoded, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with key and narrowed to a char, so 0x48 with key 0x01 becomes
            // 0x49; offset plus length must stay within encoded, or indexing throws.
            chars[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHexXor(String hex) {
        String hexDigits = "";
        String key = hexDigits;
        // the key digits are random, so the result differs from call to call
        for (int i = 0; i < 15; i++) {
            hexDigits = hexDigits + Integer.toHexString(i);
            key = key + (i ^ ((int) (Math.random() * 10.0d)));
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Two hex characters form one byte, high nibble first; an odd-length input makes
            // charAt(i + 1) throw.
            byteArrayOutputStream.write((hexDigits.indexOf(hex.charAt(i)) << 4) | hexDigits.indexOf(hex.charAt(i + 1)));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            byteArray[i] = (byte) (byteArray[i] ^ key.charAt(i % keyLength));
        }
        // the counter is set back to 1 on every pass
        for (int i = 0; i < byteArray.length; i = "".length() + 1) {
        }
        return new String(byteArray);
    }
}
