package org.quaredex;

import com.opensource.svgaplayer.b._u6e7u6e8u6e2u6e6;

import java.io.ByteArrayOutputStream;

public class StringDecoderC {

    public static int seed = -327;

    /**
     * XORs {@code length} shorts starting at {@code offset} with {@code key}
     * and returns them as characters.
     */
    public static String decodeShorts(short[] encoded, int offset, int length, int key) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // The short is sign-extended and the result cut to 16 bits, so only the key's low 16
            // bits count: 0x0001 ^ 0x10041 gives '@'. offset + length must stay within encoded.
            out[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * Turns hex pairs into bytes and XORs them with a randomly built key.
     */
    public static String decodeHexXor(String hex) {
        String alphabet = "";
        String keyChars = "";
        for (int i = 0; i < 15; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            // Each term is a value from 0 to 15 written in decimal, so keyChars ends up 15 to 30
            // characters long.
            keyChars = keyChars + (i ^ (int) (Math.random() * 10));
        }
        // never ends: alphabet is never emptied
        while (alphabet.length() > 0) {
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            int high = alphabet.indexOf(hex.charAt(i));
            int low = alphabet.indexOf(hex.charAt(i + 1));
            baos.write(high << 4 | low);
        }
        byte[] bytes = baos.toByteArray();
        for (int i = 0, n = bytes.length, k = keyChars.length(); i < n; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyChars.charAt(i % k));
        }
        return new String(bytes);
    }

    public static int xorKeyValue() {
        return 0x36c ^ _u6e7u6e8u6e2u6e6._۟ۤۢۥۥ;
    }
}
