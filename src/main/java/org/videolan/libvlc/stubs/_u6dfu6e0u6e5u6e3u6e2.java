/*
 * Static string helpers: one XORs part of a short array with a key, another parses hex pairs into
 * bytes and XORs them with a freshly drawn digit key; the methods do not call one another.
 */
package org.videolan.libvlc.stubs;

import com.pelmezo.android.stb.util.helper.StringDecryptorBeta;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e0u6e5u6e3u6e2 {
    public static int _ۣ۟۟ۤ۟ = -281;

    public static int _ۣ۟ۥۤۧ() {
        // Depends on StringDecryptorBeta.seed, so the result follows that field.
        return 0xc5 ^ StringDecryptorBeta.seed;
    }

    public static String _ۧۥ۠ۤ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        return new String(c);
    }

    public static String _۟ۤ۟ۦۡ(String encoded) {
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
            // Chars outside the table, such as 'f' or uppercase letters, give indexOf -1; write
            // keeps only the low 8 bits of the result.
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
        // Bytes become chars through the platform default charset.
        return new String(bytes);
    }

    public static int ۦ۠ۧۦ(Object o) {
        // Throws NullPointerException for a null o.
        return o.hashCode();
    }
}
