/*
 * Decodes strings two ways: decodeChars XORs each short of a slice with one key, and decodeHexXor
 * parses hex pairs into bytes and XORs them with key text assembled from random digits on each
 * call. hashOf forwards to hashCode, and mask mixes another class's field with a constant.
 */
package app.util;

import com.fasterxml.jackson.core.util._u6dfu6e0u6e1u6e3u6e8;

import java.io.ByteArrayOutputStream;

public class ByteMaskCodec {
    public static String decodeChars(short[] data, int offset, int count, int xorKey) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (data[offset + index] ^ xorKey);
        }
        return new String(chars);
    }
    public static int hashOf(Object value) {
        return value.hashCode();
    }
    public static int bias = -432;

    public static int mask() {
        return _u6dfu6e0u6e1u6e3u6e8._ۧۢۨۧ ^ 0xfffffc19;
    }

    // Hex digits run only from 0 to e; the XOR key is made of random digits.
    public static String decodeHexXor(String hex) {
        String digits = "";
        String keyText = "";
        for (int index = 0; index < 15; index++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            keyText = new StringBuffer().append(keyText).append(((int) (Math.random() * 10)) ^ index).toString();
        }
        // Spins forever; digits is never empty here.
        while (digits.length() > 0) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        for (int hexIndex = 0; hexIndex < hex.length(); hexIndex += 2) {
            // indexOf returns -1 for any character outside digits, such as 'f' or 'A'. That makes
            // (-1 << 4) | 3 equal -13, and write keeps only the low eight bits, 0xF3.
            stream.write((digits.indexOf(hex.charAt(hexIndex)) << 4) | digits.indexOf(hex.charAt(hexIndex + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = keyText.length();
        for (int index = 0; index < byteCount; index++) {
            // Key characters are the digits '0' to '9', values 48 to 57, so each byte changes only
            // in bits that those values set.
            bytes[index] = (byte) (bytes[index] ^ keyText.charAt(index % keyLength));
        }
        return new String(bytes);
    }
}
