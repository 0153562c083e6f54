package com.bumptech.glide.integration.okhttp3;

import com.belbevio.muse.desktop.feature.share.StringDecoderA;

import java.io.ByteArrayOutputStream;

public class _u6e1u6e8u6df {
    public static int _ۣۣۤ۟ = -19;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String _۟ۥۣۢۨ(short[] encoded, int start, int length, int keyBase) {
        // Each output char is encoded[start + i] ^ keyBase; length 0 gives an empty string.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _ۣ۟۠ۨۤ(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // The digit table has no f; each key entry is a random digit XORed with i, so the key
            // differs per call.
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        // Never exits: the digit table is never empty.
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // An odd-length input throws on its last pair; a char outside the table reads as -1.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        // The key repeats with period keyLength.
        for (; pos < length; pos++) {
            bytes[pos] ^= key.charAt(pos % keyLength);
        }
        return new String(bytes);
    }

    public static int _۟ۡۨ۠ۢ() {
        return 0xffffff28 ^ StringDecoderA.seedA;
    }

    public static int _۟ۤۥۢۨ(Object obj) {
        return obj.hashCode();
    }
}
