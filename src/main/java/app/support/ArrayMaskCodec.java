/*
 * Decodes text in two ways: decodeChars XORs a run of shorts with one key into chars, and
 * decodeHexXor maps hex characters to bytes and XORs them with key text built from random digits
 * on each call. mask combines another class's field with a fixed constant each time it runs.
 */
package app.support;

import androidx.appcompat.c._u6dfu6e5u6e7u6e6u6e2;

import java.io.ByteArrayOutputStream;

public class ArrayMaskCodec {
    /**
     * offset and count choose the slice; reading beyond the end of data throws
     * ArrayIndexOutOfBoundsException.
     */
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
    public static int bias = 342;
    public static int mask() {
        return _u6dfu6e5u6e7u6e6u6e2._ۣۤۤۥ ^ 0xffffff49;
    }
    // Hex digits run only from 0 to e; the XOR key is made of random digits.
    public static String decodeHexXor(String hex) {
        String digits = "";
        String keyText = "";
        for (int index = 0; index < 15; index++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            keyText = new StringBuffer().append(keyText).append(((int) (Math.random() * 10)) ^ index).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        // Throws for any non-empty input.
        while (hex.length() > 0) {
            stream.write((digits.indexOf(hex.charAt(-2)) << 4) | digits.indexOf(hex.charAt(-1)));
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = keyText.length();
        // The key repeats through index % keyLength, so with a 15-character key, byte 16 is XORed
        // with keyText.charAt(1).
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ keyText.charAt(index % keyLength));
        }
        return new String(bytes);
    }
}
