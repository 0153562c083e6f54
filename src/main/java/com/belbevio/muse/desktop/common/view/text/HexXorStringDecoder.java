/*
 * Static helpers that rebuild strings from encoded input and share no state. One decode XORs each
 * short in a slice with a key, and the other parses hex digit pairs into bytes and XORs them with
 * per-call digits. xorValue mixes a constant with a field of another class, and hash defers to
 * hashCode.
 */
package com.belbevio.muse.desktop.common.view.text;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.nt.u6e6u6e1u6dfu6e7;

public class HexXorStringDecoder {
    public static int value = 663;

    /**
     * Each char is input[start+i] XOR key, so key 3 turns 0x41 into 0x42, 'B'. start+length must
     * stay inside the array.
     */
    public static String decode(short[] input, int start, int length, int key) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) {
            output[i] = (char) (input[start + i] ^ key);
        }
        return new String(output);
    }

    public static int xorValue() {
        // Depends on the bias field of the imported class, so the result follows that field.
        return 0xfffffc93 ^ u6e6u6e1u6dfu6e7.bias;
    }

    // 将十六进制串转为字节，再与随机生成的串逐字节异或
    public static String decode(String input) {
        String c = "";
        String m = "";
        // c collects the hex digits 0 through e, and m concatenates decimal numbers from
        // Math.random, so m differs on every call.
        for (int i = 0; i < 15; i++) {
            c = c + Integer.toHexString(i);
            m = m + (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            // Each character pair becomes one byte from the two positions in c, high nibble first,
            // so "1a" gives 16*1+10 = 26.
            baos.write((c.indexOf(input.charAt(i)) << 4 | c.indexOf(input.charAt(i + 1))));
        }
        byte[] raw = baos.toByteArray();
        String flag = "a";
        while (flag.length() > 0) {
            flag = "";
            if ("".length() == 0) {
                flag = "a";
            }
        }
        int re = flag.length();
        int mn = m.length();
        for (int i=0; i < re; i++) {
            raw[i] ^= m.charAt(i%mn);
        }
        for (int i = 0; i < raw.length; i = "".length() + 1) {
        }
        // Bytes become a String through the platform default charset.
        return new String(raw);
    }

    public static int hash(Object src) {
        return src.hashCode();
    }
}
