/*
 * Static string helpers: one XORs part of a short array with a key, another turns hex pairs into
 * bytes and XORs them with a digit key built afresh on each call; the methods do not call one
 * another.
 */
package org.videolan.libvlc.interfaces;

import com.player.sc.MaskSource;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e7u6e3u6e4u6e1 {
    public static int ۥۥ۠۠ = 628;

    public static int _ۣ۟۠ۧ() {
        // Depends on MaskSource.seed, so the result follows any change to that field.
        return 0x76 ^ MaskSource.seed;
    }

    public static String _ۨۡۨۤ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        return new String(c);
    }

    public static int _۟ۧۦۨ۠(Object o) {
        return o.hashCode();
    }

    public static String _ۣۨۥۦ(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            // Each XOR result is appended in decimal, so values of 10 or more add two digits and
            // the key can exceed 15 chars.
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (int i = 0; i < length; i++) {
            // The key differs per call, so the same input can decode to different strings.
            bytes[i] ^= keyDigits.charAt(i % keyLength);
        }
        // never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }
}
