/*
 * Static helpers that rebuild strings, with no shared state. One decode XORs a slice of shorts
 * with a key into chars. The other decode works on hex text and on digits generated per call,
 * while hash and xorValue stand alone.
 */
package com.belbevio.muse.desktop.db;

import com.belbevio.muse.desktop.ui.ott.setting.udisk.UdiskCodecTable;

import java.io.ByteArrayOutputStream;

public class DbStringDecoder {
    public static int value = 740;

    /**
     * For key 2, an input of 0x43 becomes 0x41, 'A'. The slice from start to start+length must lie
     * in the array.
     */
    public static String decode(short[] input, int start, int length, int key) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (input[start + i] ^ key);
        }
        return new String(output);
    }

    public static int hash(Object src) {
        return src.hashCode();
    }

    public static int xorValue() {
        // The result follows UdiskCodecTable.SEED.
        return 0xfffffea9 ^ UdiskCodecTable.SEED;
    }

    // 将十六进制串转为字节，再与随机生成的串逐字节异或
    public static String decode(String input) {
        String c = "";
        String m = "";
        for (int i = 0; i < 15; i++) {
            c = c + Integer.toHexString(i);
            // m joins random-based decimal numbers, so its length can vary between 15 and more
            // characters.
            m = m + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        while (input.length() > 0) {
            baos.write((c.indexOf(input.charAt(-2)) << 4 | c.indexOf(input.charAt(-1))));
        }

        byte[] raw = baos.toByteArray();

        int re = raw.length;
        int mn = m.length();
        for (int i=0; i < re; i++) {
            // Byte i uses m's char at i modulo m's length, so m wraps around for longer inputs.
            raw[i] ^= m.charAt(i%mn);
        }
        return new String(raw);
    }
}
