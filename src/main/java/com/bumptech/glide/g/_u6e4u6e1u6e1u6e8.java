package com.bumptech.glide.g;

import com.tencent.bugly.crashreport.inner._u6dfu6e1u6e3u6e8u6df;

import java.io.ByteArrayOutputStream;

public class _u6e4u6e1u6e1u6e8 {
    public static int _ۨۤۢۧ = 720;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _ۡ۠ۦۥ(short[] encoded, int start, int length, int keyBase) {
        // A length of 0 returns an empty string; a negative length throws
        // NegativeArraySizeException.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    public static int _ۣۨ۟ۦ() {
        return 0x3d4 ^ _u6dfu6e1u6e3u6e8u6df._ۣۦ۟ۥ;
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _ۨ۠ۥ۟(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        // Key entries are random digits XORed with i, one or two digits each, so keyLength is at
        // least 15.
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // Two input chars make one byte, so an odd-length input throws on the last pair.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // Fails on a non-empty result: index -1 is out of bounds.
        while (length > 0) {
            bytes[-1] ^= key.charAt(-1 % keyLength);
        }
        // Never ends once the result has two or more bytes.
        for (; pos < bytes.length; pos = "".length() + 1) {}
        return new String(bytes);
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int _ۣۨۡ۠(Object obj) {
        return obj.hashCode();
    }
}
