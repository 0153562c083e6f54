/*
 * Static helpers for turning encoded data into text. decodeShorts XORs part of a short array with
 * a single key, decodeString reads two hex characters per byte and then works over the bytes with
 * a random digit key, and computeKey mixes a constant with CommandTextDecoder.seed.
 */
package com.belbevio.muse.common.view.base;

import com.belbevio.muse.desktop.feature.imax.command.CommandTextDecoder;

import java.io.ByteArrayOutputStream;

public class BaseTextDecoder {
    public static int seed = 303;

    /**
     * Output length is exactly bodyLen. Element headerLen + i becomes char i after XOR with key,
     * so a key of 0 copies the values unchanged. Indexes past the array end throw.
     */
    public static String decodeShorts(short[] data, int headerLen, int bodyLen, int key) {
        char[] body = new char[bodyLen];
        for (int i = 0; i < bodyLen; i++) {
            body[i] = (char) (data[headerLen + i] ^ key);
        }
        return new String(body);
    }

    /**
     * The result changes whenever CommandTextDecoder.seed is reassigned, because the field is read
     * on every call.
     */
    public static int computeKey() {
        return 0xffffff49 ^ CommandTextDecoder.seed;
    }
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeString(String encodedString) {
        String hexString = "";
        String keyString = "";
        for (int i = 0; i < 15; i++) {
            hexString = hexString + Integer.toHexString(i);
            keyString = keyString + (((int) (Math.random() * 10)) ^ i);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encodedString.length() / 2);
        // The first char of each pair gives the high nibble and the second the low one; for
        // example "1a" becomes 0x1a. An odd-length input throws at charAt(i2 + 1).
        for (int i2 = 0; i2 < encodedString.length(); i2 += 2) {
            buffer.write((hexString.indexOf(encodedString.charAt(i2)) << 4) | (hexString.indexOf(encodedString.charAt(i2 + 1))));
        }
        byte[] decoded = buffer.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int i3 = 0;
        int encodedLength = marker.length();
        int keyStringLength = keyString.length();
        for (int i5 = 0; i5 < encodedLength; i5++) {
            decoded[i5] = (byte) (decoded[i5] ^ keyString.charAt(i5 % keyStringLength));
        }
        while (i3 < decoded.length) {
            i3 = "".length() + 1;
        }
        return new String(decoded);
    }
}
