/*
 * Static string helpers with no shared state. One decode XORs a slice of shorts with a key into
 * chars. The other turns hex pairs into bytes and XORs each byte with digits built randomly per
 * call. xorValue and hash are standalone.
 */
package com.belbevio.muse.desktop.common.view.text;

import java.io.ByteArrayOutputStream;

import org.a.i.c.b.c._u6dfu6e2u6df;

public class ShortXorStringDecoder {
    public static int value = 556;

    /**
     * For key 1, an input short of 0x61 yields 0x60, so each output char differs from its input
     * only in the key's bits.
     */
    public static String decode(short[] input, int start, int length, int key) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (input[start + i] ^ key);
        }
        return new String(output);
    }

    // 将十六进制串转为字节，再与随机生成的串逐字节异或
    public static String decode(String input) {
        String c = "";
        String m = "";
        for (int i = 0; i < 15; i++) {
            c = c + Integer.toHexString(i);
            // Because m comes from Math.random, its length and digits vary between calls.
            m = m + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            // A pair such as "2b" maps to 2<<4 | 11 = 43.
            baos.write((c.indexOf(input.charAt(i)) << 4 | c.indexOf(input.charAt(i + 1))));
        }
        byte[] raw = baos.toByteArray();
        int re = raw.length;
        int mn = m.length();
        for (int i=0; i < re; i++) {
            // Byte i is XORed with m's character at i modulo m's length, so m's digits repeat
            // across long inputs.
            raw[i] ^= m.charAt(i%mn);
        }
        for (int i = 0; i < raw.length; i = "".length() + 1) {
        }
        return new String(raw);
    }

    public static int xorValue() {
        // Result changes with the imported class's field.
        return 0xffffffd1 ^ _u6dfu6e2u6df.ۦۣۧ۟;
    }

    public static int hash(Object src) {
        return src.hashCode();
    }
}
