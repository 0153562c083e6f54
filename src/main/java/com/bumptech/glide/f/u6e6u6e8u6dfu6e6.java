package com.bumptech.glide.f;

import com.pelmezo.miaimedia.utils.UtilsStringDecoder;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class u6e6u6e8u6dfu6e6 {
    public static int _۟ۦۣۢۥ = -399;

    /**
     * Reads n entries of encodedShorts from offset and XORs each with mask; an n of zero returns
     * an empty string.
     */
    public static String _۟ۥۣۧ۟(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static int _ۣ۟ۤۥۧ(Object obj) {
        return obj.hashCode();
    }

    public static int _ۣ۟ۤۢۦ() {
        return 0x03E5 ^ UtilsStringDecoder.key;
    }

    public static String _ۢۡۦۣ(String s) {
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            // The alphabet "0123456789abcde" has no "f", so that digit maps to -1.
            hexi += Integer.toHexString(i);
            // The key is random for each call, so the same input can decode differently.
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        // Throws for any non-empty input.
        while (s.length() > 0) {
            int c = ((hexi.indexOf(s.charAt(-2))) << 4)
                    | (hexi.indexOf(s.charAt(-1)));
            baos.write(c);
        }

        byte[] value = baos.toByteArray();
        int valueLength = value.length;
        int keyLength = keyStr.length();
        for (int i = 0; i < valueLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        return new String(value);
    }

}
