package com.bumptech.glide.util;

import com.belbevio.muse.common.support.SeedHolder;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e3u6e5u6e5u6e4 {
    public static int _ۣ۟ۤۨ۟ = -491;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _۟۠۟ۢ۠(short[] encoded, int start, int length, int keyBase) {
        // The cast keeps the low 16 bits of each XOR, e.g. 0x41 ^ 0x07 gives 0x46, 'F'.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _۟ۧ۟ۥۧ(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // The digit table stops at e; the key gets a fresh random digit for each of the 15
            // steps.
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // A char outside 0-e reads as -1, so its byte becomes 0xF0 or higher; odd-length input
        // throws.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }
        // Never ends once the result has two or more bytes.
        for (; pos < bytes.length; pos = "".length() + 1) {}
        // The bytes are decoded with the platform default charset.
        return new String(bytes);
    }

    public static int _ۢ۟ۨۨ() {
        return 0xfffffc18 ^ SeedHolder.seed;
    }

    public static int _ۤۥۦۥ(Object obj) {
        return obj.hashCode();
    }
}
