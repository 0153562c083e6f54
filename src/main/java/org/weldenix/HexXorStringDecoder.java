package org.weldenix;

import java.io.ByteArrayOutputStream;

import okhttp3.internal.tls._u6e3u6e7u6e8u6e4;

public class HexXorStringDecoder {
    public static int keyTwo = 0xFFFFFED0;

    public HexXorStringDecoder() {

    }

    /**
     * XORs each short with key into one char; start + length past the array end throws, and length
     * 0 yields an empty string.
     */
    public static String xorShortsToString(short[] encodedChars, int start,
                                           int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHex(String cipherText) {
        String hexAlphabet = "";
        String xorAlphabet = "";

        int i = 0;

        for (i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            double k = Math.random();
            xorAlphabet += i ^ ((int) (10 * k));
        }

        // decode from ciphertext to byte array
        ByteArrayOutputStream       out = new ByteArrayOutputStream(cipherText.length() / 2);
        // Two hex characters make one byte, e.g. "3a" gives 3 << 4 | 10 = 58. An odd-length input
        // makes charAt(i + 1) throw.
        for (i = 0; i < cipherText.length(); i += 2) {
            int hi = hexAlphabet.indexOf(cipherText.charAt(i));
            int lo = hexAlphabet.indexOf(cipherText.charAt(i + 1));

            out.write(hi << 4 | lo);
        }
        byte[] buff = out.toByteArray();
        // processing bytes right here
        int limit = buff.length;
        int clarity = xorAlphabet.length();
        // buff[-1] throws for any non-empty result
        while (limit > 0) {
            buff[-1] ^= xorAlphabet.charAt(-1 % clarity);
        }
        for (i = 0; i < buff.length; i = "".length() + 1) {
        }
        return new String(buff);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    /**
     * The result follows the other class's static field as it stands at call time.
     */
    public static int getMask() {
        return 0xfffffced ^ _u6e3u6e7u6e8u6e4.ۦۦۣ۟;
    }

}
