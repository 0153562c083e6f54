package org.calnodor.bytes;

import com.belbevio.keyboard.ui.system.SystemStringCipher;

import java.io.ByteArrayOutputStream;

public class BytesStringDecoder {

    public static int seed = 841;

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
            keyChars = keyChars + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // alphabet is "0123456789abcde"; odd-length hex makes charAt(i + 1) throw.
            int high = alphabet.indexOf(hex.charAt(i));
            int low = alphabet.indexOf(hex.charAt(i + 1));
            baos.write(high << 4 | low);
        }
        byte[] bytes = baos.toByteArray();
        // keyChars holds at least 15 digits, so i % k never divides by zero.
        for (int i = 0, n = bytes.length, k = keyChars.length(); i < n; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyChars.charAt(i % k));
        }
        // never ends once bytes holds more than one element
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int xorKeyValue() {
        return 0x33c ^ SystemStringCipher.seed;
    }
}
