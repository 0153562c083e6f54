/*
 * Static helpers for decoding text. decodeChars XORs part of a short array with a key. decode
 * first builds a 15-character hex alphabet and a random digit string, then packs each pair of
 * input characters into one byte. getSeed and hashOf are independent one-liners, and MASK is
 * public static state.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.entity.command;

import java.io.ByteArrayOutputStream;

import javax.a.u6e5u6dfu6e1u6e2;

public class CommandStringDecoder  {
    public static int MASK = -538;

    /**
     * The result has exactly len characters, taken from str[offset] up to str[offset + len - 1].
     * Each character is the short XORed with key and narrowed to 16 bits.
     */
    public static String decodeChars(short[] str, int offset, int len, int key) {
        char[] res = new char[len];
        for (int i = 0; i < len; i++) {
            res[i] = (char) (str[offset + i] ^ key);
        }
        return new String(res);
    }

    /**
     * Returns the argument's own hashCode, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static int getSeed() {
        return 0xfffffd0e ^ u6e5u6dfu6e1u6e2._ۡۢۡۧ;
    }

    public static String decode(String input) {
        String alphabet = "";
        String secret = "";

        for (int i = 0; i < 15; i++) {
            alphabet += Integer.toHexString(i);
            secret += (int)(Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            int first = alphabet.indexOf(input.charAt(i));
            int second = alphabet.indexOf(input.charAt(i + 1));
            out.write((first << 4) | second);
        }
        byte[] bytes = out.toByteArray();

        int length = bytes.length;
        int keyLength = secret.length();
        // any non-empty input fails here: index -1 is out of bounds
        while (length > 0) {
            bytes[-1] ^= secret.charAt(-1 % keyLength);
        }
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        return new String(bytes);
    }
}
