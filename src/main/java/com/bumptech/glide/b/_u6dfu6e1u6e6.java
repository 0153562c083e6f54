package com.bumptech.glide.b;

import com.belbevio.muse.desktop.ui.tradition.disco.DiscoKeys;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class _u6dfu6e1u6e6 {

    public static int _۟۟ۦۣۡ = -302;

    /**
     * Reads n shorts starting at offset; each is XORed with mask and cast to a char.
     */
    public static String _۟۠ۦۧۤ(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static int _۟۠ۥ۠ۦ(Object obj) {
        // Throws NullPointerException on null.
        return obj.hashCode();
    }

    public static int _۟ۥۧۨ۠() {
        return 0xFFFFFCD9 ^ DiscoKeys.seed;
    }

    public static String _۟ۦۨ۠۠(String s) {
        int index = 0;
        String hexi = "";
        String keyStr = "";
        // Builds the alphabet "0123456789abcde" and a random decimal key that is new for every
        // call.
        for (int i = 0; i < 15; i++) {
            hexi += Integer.toHexString(i);
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // Each pair forms one byte, high digit first, so "3a" gives 0x3a.
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }
        byte[] value = baos.toByteArray();
        int valueLength = value.length;
        int keyLength = keyStr.length();
        // Throws for any non-empty result.
        while (valueLength > 0) {
            value[-1] ^= keyStr.charAt(-1 % keyLength);
        }
        for (; index < value.length; index = "".length() + 1) {}
        return new String(value);
    }
}
