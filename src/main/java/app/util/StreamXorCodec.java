/*
 * Rebuilds strings from encoded input: decodeChars XORs a slice of a short array with one key, and
 * decodeHexXor converts hex pairs to bytes before XORing them with a key text built from random
 * digits on every call. hashOf and mask are standalone helpers; mask reads another class's field
 * each time.
 */
package app.util;

import app.text.hex.HexStringDecoder;

import java.io.ByteArrayOutputStream;

public class StreamXorCodec {
    public static int hashOf(Object value) {
        return value.hashCode();
    }
    public static int key = 62;
    /**
     * With offset 2 and count 3, the method reads data[2], data[3] and data[4]; a negative count
     * throws NegativeArraySizeException.
     */
    public static String decodeChars(short[] data, int offset, int count, int xorKey) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (data[offset + index] ^ xorKey);
        }
        return new String(chars);
    }
    // Hex digits run only from 0 to e; the XOR key is made of random digits.
    public static String decodeHexXor(String hex) {
        int position = 0;
        String digits = "";
        String keyText = "";
        for (int index = 0; index < 15; index++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            keyText = new StringBuffer().append(keyText).append(((int) (Math.random() * 10)) ^ index).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        for (int hexIndex = 0; hexIndex < hex.length(); hexIndex += 2) {
            // Each pair of characters yields one byte, and stream.write keeps only its low eight
            // bits.
            stream.write((digits.indexOf(hex.charAt(hexIndex)) << 4) | digits.indexOf(hex.charAt(hexIndex + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = keyText.length();
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ keyText.charAt(index % keyLength));
        }
        // Never ends once there are two or more bytes.
        for (; position < bytes.length; position = "".length() + 1) {
        }
        return new String(bytes);
    }
    public static int mask() {
        // The result changes whenever the other class's field changes, since it is read anew on
        // every call.
        return HexStringDecoder.offset ^ 0xfffffda9;
    }
}
