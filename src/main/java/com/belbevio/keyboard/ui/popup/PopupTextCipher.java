/*
 * Decodes text. decodeShorts XORs each short of a slice with a given int to rebuild chars.
 * decodeHexString turns hex-digit pairs into bytes and XORs them with a repeating digit key. mask
 * XORs a constant with a seed field owned by another class.
 */
package com.belbevio.keyboard.ui.popup;

import com.belbevio.muse.desktop.DesktopTextDecoder;

import java.io.ByteArrayOutputStream;

public class PopupTextCipher {
    /**
     * Public and non-final static state that any code can change.
     */
    public static int seed = 0xFFFFFF88;

    public static int mask() { return 0xFFFFFE74 ^ DesktopTextDecoder.seed; }

    public static int hashOf(Object obj) { return obj.hashCode(); }

    public static String decodeShorts(short[] data, int start, int length, int m) {
        char[] res = new char[length];
        for (int idx = 0; idx < length; idx++) {
            res[idx] = (char) (data[start + idx] ^ m);
        }
        return new String(res);
    }

    public static String decodeHexString(String data) {
        StringBuffer buffer1 = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();
        for (int i = 0; i < 15; i ++) {
            buffer1.append(Integer.toHexString(i));
            // Each piece is the decimal form of i XOR a value from 0 to 9, so m holds only digit
            // characters and its length can differ between calls.
            buffer2.append(i ^ ((int) (Math.random() * 10)));
        }
        String p = buffer1.toString();
        String m = buffer2.toString();

        // never ends: p is never empty
        while (p.length() > 0) {}
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        for (int i = 0; i < data.length(); i += 2) {
            baos.write((p.indexOf(data.charAt(i)) << 4)
                    | p.indexOf(data.charAt(i + 1)));
        }

        byte[] res = baos.toByteArray();
        for (int i = 0, len = res.length, keyLen = m.length(); i < len; i++) {
            res[i] ^= m.charAt(i % keyLen);
        }
        return new String(res);
    }
}
