/*
 * Static string helpers: one XORs a slice of a short array with a key, another reads hex pairs
 * into bytes and XORs them with a random digit key; the methods do not call one another.
 */
package org.videolan.libvlc.stubs;

import androidx.appcompat._u6dfu6dfu6e7u6e6u6e4;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e6u6e5u6e6u6e4 {
    public static int _ۣۣ۟ۨ = 199;

    public static int _ۡۧۨۦ() {
        // Combines a constant with a public static field of another class, so the result follows
        // that field.
        return 0xfffffe03 ^ _u6dfu6dfu6e7u6e6u6e4._ۡۢۦ۟;
    }

    public static String _۟ۥۥ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        return new String(c);
    }

    public static int _ۣۣۤۨ(Object o) {
        // Throws NullPointerException for a null o.
        return o.hashCode();
    }

    public static String _ۣۧۥۤ(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            // Each entry is a random 0 to 9 XORed with i and appended in decimal; 0 ^ 12 adds
            // "12", making the key longer than 15.
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        // fails as soon as there is any byte
        while (length > 0) {
            bytes[-1] ^= keyDigits.charAt(-1 % keyLength);
        }
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }
}
