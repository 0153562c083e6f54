package org.apache.log4j.lf5.util;

import java.io.ByteArrayOutputStream;

import org.apache.log4j._u6e3u6e8u6dfu6e8;

public class _u6dfu6e2u6e6u6e8u6e4 {
    public static int _ۣۢ۠ۧ = -460;
    public _u6dfu6e2u6e6u6e8u6e4() {

    }

    /**
     * Output char i is encodedChars[start + i] ^ key in 16 bits, e.g. 0x48 ^ 0x20 gives 'h';
     * length 0 returns an empty string.
     */
    public static String _۟ۨۡ۟(short[] encodedChars, int start,
                               int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String _ۤ۠ۧۦ(String cipherText) {
        String hexAlphabet = "";
        String xorAlphabet = "";

        int i = 0;

        // Random per call; each i ^ r lies in 0..15 and is appended as decimal digits.
        for (i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            double y = Math.random();
            xorAlphabet += i ^ ((int) (10 * y));
        }

        // decode from ciphertext to byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                cipherText.length() / 2);
        // charAt(-2) throws for any non-empty input
        while (cipherText.length() > 0) {
            int hi = hexAlphabet.indexOf(cipherText.charAt(-2));
            int lo = hexAlphabet.indexOf(cipherText.charAt(-1));
            out.write(hi << 4 | lo);
        }
        byte[] buff = out.toByteArray();
        int limit = buff.length;
        int clarity = xorAlphabet.length();
        // processing bytes right here
        for (i = 0; i < limit; i++) {
            // Cycles through the digit key, so byte i uses key char i % clarity.
            buff[i] ^= xorAlphabet.charAt(i % clarity);
        }
        return new String(buff);
    }

    /**
     * A null value throws NullPointerException.
     */
    public static int _۟ۧۥۧ(Object value) {
        return value.hashCode();
    }

    public static int _۠ۥۢ() {
        return 0xb5 ^ _u6e3u6e8u6dfu6e8._۟ۧۥۥۥ;
    }

}
