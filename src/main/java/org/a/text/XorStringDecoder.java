/*
 * Restores strings from encoded data through static helpers with no shared mutable state.
 * decodeChars XORs each short with a key argument, decode XORs hex-derived bytes with a digit key
 * string, and mask combines another class's value with a fixed number by XOR.
 */
package org.a.text;

import com.belbevio.muse.desktop.ui.tabsTradition.setting.network.wifi.WifiConstants;

import java.io.ByteArrayOutputStream;

public class XorStringDecoder {

    public static int seed = 564;

    public static String decode(String data) {
        String k1 = "", k2 = "";
        for (int i = 0; i < 15; i++) {
            // Uses index as hex value: k1 becomes 0123456789abcde.
            k1 += Integer.toHexString(i);
            k2 += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        // Negative indices: any non-empty input fails here.
        while (data.length() > 0) {
            baos.write((k1.indexOf(data.charAt(-2)) << 4) | k1.indexOf(data.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        for (int i = 0, len = bytes.length, kl = k2.length(); i < len; i++) {
            // For kl 15, byte 16 is XORed with the character at index 1.
            bytes[i] ^= k2.charAt(i % kl);
        }
        // Decodes the bytes with the platform default charset.
        return new String(bytes);
    }

    public static String decodeChars(short[] data, int offset, int len, int seed) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Example: short 100 ^ seed 5 = 97, which is 'a'.
            chars[i] = (char) (data[offset + i] ^ seed);
        }
        return new String(chars);
    }

    public static int mask() {
        // mask() ^ 213 restores the other class's value.
        return WifiConstants.value ^ 213;
    }

    public static int hash(Object instance) {
        return instance.hashCode();
    }
}
