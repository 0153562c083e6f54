/*
 * Static string helpers: one XORs a slice of a short array with a key, another reads hex pairs
 * into bytes and XORs them with a random digit key; the methods do not call one another.
 */
package org.videolan.libvlc.interfaces;

import java.io.ByteArrayOutputStream;

import skin.support.c._u6e2u6e8u6e6u6e2;

public class _u6dfu6e0u6e5u6e4u6e3 {
    public static int _۟۠ۤۦ۟ = -592;

    public static int ۦۧۨۢ() {
        return 0xfffffc3c ^ _u6e2u6e8u6e6u6e2._ۨۢ۠۟;
    }

    public static String _۟ۧۡۤۡ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        // For example 0x61 ^ 0x20 gives 0x41, the char 'A'; a start plus len past the array end
        // throws.
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        return new String(c);
    }

    public static int _ۣ۠ۧۥ(Object o) {
        // Throws NullPointerException for a null o.
        return o.hashCode();
    }

    public static String _۠ۨۢۧ(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // A pair's first char is the high nibble, so "3a" yields 3 << 4 | 10 = 58; odd-length
            // input throws at charAt(i + 1).
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= keyDigits.charAt(i % keyLength);
        }
        // never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }
}
