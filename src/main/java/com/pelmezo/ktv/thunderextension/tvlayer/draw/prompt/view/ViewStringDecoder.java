/*
 * Static helpers that turn encoded data back into text. decodeChars XORs a slice of a short array
 * with one key. decode reads its input as pairs of hex digits, turns each pair into a byte, and
 * XORs the bytes with a string of random digits. getSeed and hashOf are separate one-line helpers,
 * and the only shared state is the public static field.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.draw.prompt.view;

import com.decode.common.keys.KeyTable;

import java.io.ByteArrayOutputStream;

public class ViewStringDecoder  {
    public static int OFFSET = -15;

    /**
     * Reads len shorts starting at offset and XORs each one with key. For example, 0x48 and 0x49
     * with key 1 give 0x49 and 0x48, which is "IH".
     */
    public static String decodeChars(short[] str, int offset, int len, int key) {
        char[] res = new char[len];
        for (int i = 0; i < len; i++) {
            res[i] = (char) (str[offset + i] ^ key);
        }
        return new String(res);
    }

    public static int getSeed() {
        return 0x2bc ^ KeyTable.mask;
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static String decode(String input) {
        String alphabet = "";
        String secret = "";

        for (int i = 0; i < 15; i++) {
            alphabet += Integer.toHexString(i);
            secret += (int)(Math.random() * 10) ^ i;
        }

        // never ends: the alphabet is never empty here
        while (alphabet.length() > 0) {
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            int first = alphabet.indexOf(input.charAt(i));
            int second = alphabet.indexOf(input.charAt(i + 1));
            out.write((first << 4) | second);
        }
        byte[] bytes = out.toByteArray();

        for (int i = 0, j = bytes.length; i < j; i++) {
            bytes[i] ^= secret.charAt(i % secret.length());
        }

        return new String(bytes);
    }

}
