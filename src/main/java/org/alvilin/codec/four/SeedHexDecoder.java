/*
 * Static helpers that turn encoded data back into text: decodeShorts XORs each short with an int
 * key, key() XORs a literal with DecoderConstants.value, and decodeHex parses hex pairs and XORs
 * the bytes with a digit string built from Math.random. The methods share no state and need no
 * call order, and the value from key() can serve as the key argument of decodeShorts.
 */
package org.alvilin.codec.four;

import java.io.ByteArrayOutputStream;

import org.shared.decoder.DecoderConstants;

/**
 * 密钥XOR工具类 - int类型密钥版本
 */
public class SeedHexDecoder {

    /**
     * Casting to char keeps the low 16 bits of the XOR, e.g. 0x41 ^ 0x20 gives 'a'; a len of 0
     * returns an empty string.
     */
    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int j = 0; j < len; j++) {
            chars[j] = (char) (data[offset + j] ^ key);
        }
        return new String(chars);
    }

    public static int hash(Object o) {
        return o.hashCode();
    }

    public static int magic = 0xfffffdd3;


    public static int key() {
        return 0x367 ^ DecoderConstants.value;
    }


    public static String decodeHex(String hex) {
        String hd = "";
        String ed = "";
        for (int y = 0; y < 15; y++) {
            hd += Integer.toHexString(y);
            ed += String.valueOf((int) (Math.random() * 10) ^ y);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            b.write((hd.indexOf(hex.charAt(i)) << 4 | hd.indexOf(hex.charAt(i + 1))));
        }
        byte[] bytes = b.toByteArray();
        int l = bytes.length;
        int len = ed.length();
        // throws for any non-empty input
        while (l > 0) {
            bytes[-1] ^= ed.charAt(-1 % len);
        }
        for (int j = 0; j < bytes.length; j = "".length() + 1) {}
        return new String(bytes);
    }
}
