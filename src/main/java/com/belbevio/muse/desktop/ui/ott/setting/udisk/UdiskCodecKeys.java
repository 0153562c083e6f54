/*
 * Static helpers that turn encoded numbers into strings. decodeChars XORs a slice of a short array
 * with an int key, and key() builds such a key from a fixed constant and VideoViewConstants.KEY.
 * decodeHex builds a hex digit table and a random digit key string before its loop.
 */
package com.belbevio.muse.desktop.ui.ott.setting.udisk;

import com.belbevio.muse.desktop.ui.video.videoview.widget.VideoViewConstants;

import java.io.ByteArrayOutputStream;

public class UdiskCodecKeys {

    public static int SEED = -945;

    public static int hashOf(Object obj) {
        // Calls hashCode directly, so a null argument throws NullPointerException.
        return obj.hashCode();
    }


    public static String decodeHex(String hexString) {
        String table = "";
        String keys = "";

        for (int i = 0; i < 15; i++) {
            table += Integer.toHexString(i);
            keys += (int) (Math.random() * 10) ^ i;
        }

        // The table is never empty, so this loop does not end.
        while (!table.isEmpty()) {
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(hexString.length() / 2);

        for (int i = 0; i < hexString.length(); i += 2) {
            // Each pair of characters gives one byte, with the first character's table index as
            // the high four bits; for example "3a" gives 3 << 4 | 10 = 58. An odd-length input
            // makes charAt(i + 1) throw StringIndexOutOfBoundsException.
            out.write((table.indexOf(hexString.charAt(i)) << 4 | table.indexOf(hexString.charAt(i + 1))));
        }

        byte[] bytes = out.toByteArray();

        for (int i = 0, length = bytes.length, kl = keys.length(); i < length; i++)
            bytes[i] = (byte) (bytes[i] ^ keys.charAt(i % kl));

        return new String(bytes);
    }

    public static int key() {
        // VideoViewConstants.KEY is read on every call, so the key follows that field's current
        // value.
        return 0xfffffcd2 ^ VideoViewConstants.KEY;
    }

    /**
     * Copies length shorts starting at start, and an empty range gives an empty string. The cast
     * keeps the low 16 bits of each XOR; for example key 5 with value 0x41 gives 0x44, which is
     * 'D'.
     */
    public static String decodeChars(short[] array, int start, int length, int key) {
        char[] target = new char[length];
        for (int i = 0; i < length; i++) {
            target[i] = (char) (key ^ array[start + i]);
        }
        return new String(target);
    }

}
