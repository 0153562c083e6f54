/*
 * Static helpers that rebuild strings: decodeShorts XORs a slice of a short array with one key,
 * and decodeHexXor reads hex pairs into bytes and XORs them with a repeating key string. getMask
 * XORs a literal with a field of another class, and hashOf forwards to hashCode, so a null
 * argument throws NullPointerException.
 */
package com.belbevio.muse.desktop.crypto;

import com.f.a.c.d._u6dfu6e1u6e3u6e7u6e1;

import java.io.ByteArrayOutputStream;

public class StringDecoderV4 {

    public static int offset = -997;

    public static String decodeShorts(short[] array, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        // The cast to char keeps the low 16 bits, so 0x0044 with key 5 yields 'A'; the offset
        // parameter hides the static field.
        for (int i = 0; i < length; i++) chars[i] = (char) (array[offset + i] ^ xorKey);
        return new String(chars);
    }

    public static int getMask() {
        return 0xfffffe68 ^ _u6dfu6e1u6e3u6e7u6e1._۟ۢ۠۠ۦ;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexXor(String raw) {
        String hexAlphabet = "";
        String xorKey = "";
        for (int i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            xorKey += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream bout = new ByteArrayOutputStream(raw.length() / 2);
        // Each character pair maps through the alphabet "0" to "e" to a high and a low nibble, so
        // "1b" becomes 0x1b; an odd-length input throws at charAt(i + 1).
        for (int i = 0; i < raw.length(); i += 2) {
            int high = hexAlphabet.indexOf(raw.charAt(i));
            int low = hexAlphabet.indexOf(raw.charAt(i + 1));
            bout.write((high << 4) | low);
        }

        byte[] bytes = bout.toByteArray();
        // str is reset to "a" on every pass, so this spins forever
        String str = "a";
        while (str.length() > 0) {
            str = "";
            if (str.length() == 0) str = "a";
        }
        int length = str.length();
        int keyLen = xorKey.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= xorKey.charAt(i % keyLen);
        }
        // i is pinned to 1, so this only ends for inputs of at most one byte
        for (int i = 0; i < bytes.length; i = "".length() + 1) {}
        return new String(bytes);
    }
}
