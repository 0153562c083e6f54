package com.bumptech.glide.f.a;

import com.belbevio.muse.desktop.feature.values.FeatureValues;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class u6e5u6e6u6e0u6e6 {
    public static int _۟ۧۡۢۥ = -435;

    /**
     * Char i is encodedShorts[offset + i] ^ mask, cut to 16 bits; a negative n throws.
     */
    public static String _ۨ۟ۨۨ(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String _ۣ۟۠ۡۥ(String s) {
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            // The alphabet covers 0 to e only, with no "f".
            hexi += Integer.toHexString(i);
            // A new random key is made on each call, 15 to 30 decimal chars long.
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        // Never ends: the hex alphabet is never empty here.
        while (hexi.length() > 0) {}

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }

        byte[] value = baos.toByteArray();
        int valueLength = value.length;
        int keyLength = keyStr.length();
        for (int i = 0; i < valueLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        // The bytes are decoded with the platform default charset.
        return new String(value);
    }

    public static int _۟ۧۥۣ۠() {
        return 0xFFFFFC79 ^ FeatureValues.seed;
    }

    public static int _۠۠(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }
}
