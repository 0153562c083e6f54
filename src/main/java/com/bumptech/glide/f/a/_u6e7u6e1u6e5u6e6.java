package com.bumptech.glide.f.a;

import com.belbevio.muse.desktop.feature.keys.FeatureKeys;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class _u6e7u6e1u6e5u6e6 {

    public static int _ۨۥۡۦ  = -180;

    /**
     * Each char is the short at offset + i XORed with mask; that range must lie inside the array,
     * and an n of zero gives an empty string.
     */
    public static String _ۣ۠ۨۧ(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String _۟ۤۢۢۤ(String s) {
        int index = 0;
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            hexi += Integer.toHexString(i);
            // Each key piece is a random digit XORed with i, written in decimal, so 5 ^ 14 gives
            // "11".
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // A digit outside "0123456789abcde" becomes -1.
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }
        byte[] value = baos.toByteArray();

        // Never ends: the marker is set back to "a" on every pass.
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        for (int i = 0, markerLength = marker.length(), keyLength = keyStr.length(); i < markerLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        // Never ends once the result has more than one byte.
        for (; index < value.length; index = "".length() + 1) {}
        return new String(value);
    }

    public static int _۟ۥۣۢۨ(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static int _ۣۣۧۢ() {
        return 0xFFFFFDDF ^ FeatureKeys.seed;
    }
}
