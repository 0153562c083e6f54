/*
 * Static string helpers: one XORs a slice of a short array with a key, another reads hex text into
 * bytes and XORs them with a random digit key; the methods do not call one another.
 */
package org.videolan.libvlc.interfaces;

import com.belbevio.muse.desktop.feature.support.MaskTable;

import java.io.ByteArrayOutputStream;

public class _u6e3u6e6u6e4u6e4 {
    public static int _ۣ۟ۧۦۧ = -457;

    public static int _۟ۥ۠۠ۥ() {
        return 0xfffffc5e ^ MaskTable.base;
    }

    public static String _ۣۡۢۨ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        // Casting to char keeps the low 16 bits of each XOR, e.g. 0x61 ^ 0x20 gives 'A'.
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        return new String(c);
    }

    public static int _۟ۥ۟ۨ۟(Object o) {
        return o.hashCode();
    }

    public static String _۟۠۠۟۟(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        // fails on any non-empty input
        while (encoded.length() > 0) {
            stream.write(hexDigits.indexOf(encoded.charAt(-2)) << 4 | hexDigits.indexOf(encoded.charAt(-1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (; index < length; index++) {
            // Key chars are the digits '0' to '9', codes 48 to 57, so each byte flips by one of
            // those values and the key repeats every keyLength bytes.
            bytes[index] ^= keyDigits.charAt(index % keyLength);
        }
        return new String(bytes);
    }
}
