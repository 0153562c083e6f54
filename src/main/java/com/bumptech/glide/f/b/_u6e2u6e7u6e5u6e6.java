package com.bumptech.glide.f.b;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.util._u6e3u6e2u6e4u6e2;

public class _u6e2u6e7u6e5u6e6 {
    public static int _۟ۤۡۢۤ = 38;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _ۢۥۨۢ(short[] encoded, int start, int length, int keyBase) {
        // The output has exactly length chars; encoded must hold start + length elements or the
        // loop throws.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _۟ۥ۠ۧ۟(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        // The table lacks f, so indexOf gives -1 for it and that nibble is written as all ones,
        // e.g. "f3" becomes 0xF3.
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        // Never exits: the digit table is never empty.
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // The key repeats every keyLength bytes; since it is random, one input gives different
        // output on each call.
        for (; pos < length; pos++) {
            bytes[pos] ^= key.charAt(pos % keyLength);
        }
        return new String(bytes);
    }

    /**
     * XORing the result with the same constant again gives back the field's value.
     */
    public static int _۠ۧۡۢ() {
        return 0x1fd ^ _u6e3u6e2u6e4u6e2._ۣۨۨ;
    }

    public static int _ۤۢۥ۟(Object obj) {
        return obj.hashCode();
    }
}
