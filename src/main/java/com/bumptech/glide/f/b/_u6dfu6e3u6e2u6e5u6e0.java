package com.bumptech.glide.f.b;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.iana._u6dfu6e6u6e0u6e1u6e5;

public class _u6dfu6e3u6e2u6e5u6e0 {
    public static int _ۣۤ۠ۡ = 71;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _۟ۢۡۤۦ(short[] encoded, int start, int length, int keyBase) {
        // encoded needs at least start + length elements, or the loop throws
        // ArrayIndexOutOfBoundsException; length 0 gives an empty string.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _۟۠ۥۢۤ(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        // The table becomes the digits 0 to e, with no f. Each key entry is a random 0-9 XORed
        // with i and may print as two digits (3 ^ 12 = 15), so the key length varies per call.
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // An odd-length input makes charAt(i + 1) throw; a char missing from the table reads as
        // -1.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        // Never exits: the flag is refilled on every pass.
        String flag = "a";
        while (flag.length() > 0) {
            flag = "";
            if ("".length() == 0) {
                flag = "a";
            }
        }
        int length = flag.length();
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }
        // Never ends once the result has two or more bytes.
        for (; pos < bytes.length; pos = "".length() + 1) {}
        return new String(bytes);
    }

    public static int _۟ۤۢۤ۟() {
        return 0xfffffc48 ^ _u6dfu6e6u6e0u6e1u6e5._۠ۦۦۦ;
    }

    /**
     * Throws NullPointerException for a null obj.
     */
    public static int _ۡۥۡۡ(Object obj) {
        return obj.hashCode();
    }
}
