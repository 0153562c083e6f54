package com.bumptech.glide.integration.okhttp3;

import java.io.ByteArrayOutputStream;

import musethunderdecrypt.DecryptConstants;

public class _u6e2u6e5u6e0u6e0 {
    public static int _ۢۤۤ۟ = -999;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _ۣ۟ۤ۠ۨ(short[] encoded, int start, int length, int keyBase) {
        // encoded must cover start + length elements, or the loop throws.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _۟۟ۧۨ(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // Key entries can take two digits (3 ^ 12 = 15), so keyLength ranges upward from 15.
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        // Never exits: the digit table is never empty.
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // Two chars per byte; 'f' is not in the table and reads as -1, giving a nibble of all
        // ones.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (; pos < length; pos++) {
            bytes[pos] ^= key.charAt(pos % keyLength);
        }
        return new String(bytes);
    }

    /**
     * XORing again with the same constant gives back the seed.
     */
    public static int _۟ۦ۟ۧۥ() {
        return 0xffffff23 ^ DecryptConstants.seed;
    }

    public static int _ۣۥۧۧ(Object obj) {
        return obj.hashCode();
    }
}
