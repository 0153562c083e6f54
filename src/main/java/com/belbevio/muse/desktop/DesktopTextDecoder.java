/*
 * String and key helpers. decodeShorts XORs a slice of a short array with one key, decodeString
 * reads hex pairs into a byte array and XORs a prefix of it with a key string of random digits,
 * and computeKey XORs a constant with a static field of an imported class.
 */
package com.belbevio.muse.desktop;

import java.io.ByteArrayOutputStream;

import me.yokeyword.fragmentation.helper.internal._u6dfu6e2u6e5u6e2u6df;

public class DesktopTextDecoder {
    public static int seed = 413;

    /**
     * Builds a char array of exactly bodyLen entries. Each entry is data[headerLen + i] ^ key cut
     * to 16 bits, so negative shorts are sign-extended before the XOR.
     */
    public static String decodeShorts(short[] data, int headerLen, int bodyLen, int key) {
        char[] body = new char[bodyLen];
        for (int i = 0; i < bodyLen; i++) {
            body[i] = (char) (data[headerLen + i] ^ key);
        }
        return new String(body);
    }

    public static String decodeString(String encodedString) {
        String hexString = "";
        String keyString = "";
        for (int i = 0; i < 15; i++) {
            hexString = hexString + Integer.toHexString(i);
            keyString = keyString + (((int) (Math.random() * 10)) ^ i);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encodedString.length() / 2);
        // Each byte is (index of first char << 4) | index of second char in hexString; for example
        // "2b" gives 0x2b. An odd-length input throws StringIndexOutOfBoundsException.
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
        int k = 0;
        int encodedLength = marker.length();
        int keyStringLength = keyString.length();
        // Key characters repeat with period keyStringLength, which is at least 15 because every
        // step appended at least one digit.
        for (int i4 = 0; i4 < encodedLength; i4++) {
            decoded[i4] = (byte) (decoded[i4] ^ keyString.charAt(i4 % keyStringLength));
        }
        while (k < decoded.length) {
            k = "".length() + 1;
        }
        return new String(decoded);
    }

    /**
     * The imported static field is read on each call, so the key follows its current value.
     */
    public static int computeKey() {
        return 0xfffffc11 ^ _u6dfu6e2u6e5u6e2u6df._ۢۥۡۦ;
    }
    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
