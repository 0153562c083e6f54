/*
 * Static string helpers: one XORs part of a short array with a key, another turns hex text into
 * bytes and XORs them with a digit key made on each call; the methods do not call one another.
 */
package org.videolan.libvlc.stubs;

import com.fasterxml.jackson.databind.exc._u6dfu6e7u6e5u6e8u6e5;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e7u6e7u6dfu6e6 {
    public static int ۦۣۢۨ = 675;

    public static int _۟ۢۢۤ() {
        return 0x162 ^ _u6dfu6e7u6e5u6e8u6e5._ۣۣۡۤ;
    }

    public static String _ۣ۠ۡ۠(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        // For example 0x61 ^ 0x20 gives 0x41, the char 'A'; a start plus len past the array end
        // throws.
        return new String(c);
    }

    public static int ۥۦۢۦ(Object o) {
        // Throws NullPointerException for a null o.
        return o.hashCode();
    }

    public static String _۟ۡۢۤ۟(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        // the table is never empty, so this never ends
        while (hexDigits.length() > 0) {}
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // "3a" yields 3 << 4 | 10 = 58; an odd-length input throws at charAt(i + 1).
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (; index < length; index++) {
            // The key repeats every keyLength bytes.
            bytes[index] ^= keyDigits.charAt(index % keyLength);
        }
        return new String(bytes);
    }
}
