/*
 * Static helpers that rebuild text from encoded data. decodeChars XORs a slice of a short array
 * with a single key. decode maps each pair of input characters to one byte through a hex alphabet,
 * then applies a generated digit key. getSeed combines a constant with an outside value, and
 * hashOf delegates to hashCode.
 */
package com.pelmezo.ktv.thunderextension.tvlayer.entity.command;

import com.belbevio.muse.desktop.component.StringCipher;

import java.io.ByteArrayOutputStream;

public class AltCommandStringDecoder  {
    public static int SALT = -473;

    public static String decodeChars(short[] str, int offset, int len, int key) {
        char[] res = new char[len];
        for (int i = 0; i < len; i++) {
            res[i] = (char) (str[offset + i] ^ key);
        }
        return new String(res);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static int getSeed() {
        return 0x3e ^ StringCipher.offset;
    }

    public static String decode(String input) {
        String alphabet = "";
        String key = "";

        // Integer.toHexString of 0 to 14 gives one character each, so the alphabet is
        // "0123456789abcde". The key gets one number per step: a random digit XORed with i.
        for (int i = 0; i < 15; i++) {
            alphabet += Integer.toHexString(i);
            key += (int)(Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(input.length() / 2);
        // Each pair of characters becomes one byte, with the first digit's alphabet index as the
        // high nibble and the second as the low one, so "1a" gives 0x1a. An input of odd length
        // throws on charAt(i + 1).
        for (int i = 0; i < input.length(); i += 2) {
            int first = alphabet.indexOf(input.charAt(i));
            int second = alphabet.indexOf(input.charAt(i + 1));
            out.write((first << 4) | second);
        }
        byte[] bytes = out.toByteArray();

        String secret = "a";

        // never ends: secret is always reset to "a"
        while (secret.length() > 0) {
            secret = new String("");
            if ("".length() == 0) {
                secret = new String("a");
            }
        }
        
        for (int i = 0, j = secret.length(); i < j; i++) {
            bytes[i] ^= key.charAt(i % key.length());
        }

        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }

        return new String(bytes);
    }
}
