package com.bumptech.glide.c;

import com.belbevio.score.support.ScoreKeys;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class _u6e0u6e0u6e4u6e4 {

    public static int _ۧۨۤۥ = 55;

    /**
     * Each char is a short XORed with mask; an offset + n past the end of the array throws.
     */
    public static String _ۣ۟ۤۥۨ(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String _۠۟ۥۨ(String s) {
        int index = 0;
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            hexi += Integer.toHexString(i);
            // Key pieces run from 0 to 15 in decimal, so 3 ^ 12 gives "15" and the key is 15 to 30
            // chars long.
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }
        byte[] value = baos.toByteArray();
        for (int i = 0, valueLength = value.length, keyLength = keyStr.length(); i < valueLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        // Never ends once the result has more than one byte.
        for (; index < value.length; index = "".length() + 1) {}
        // Decoded with the platform default charset.
        return new String(value);
    }

    public static int ۦۤ۠(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static int ۦۦۢۥ() {
        return 0x01F3 ^ ScoreKeys.seed;
    }
}
