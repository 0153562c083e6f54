/*
 * Converts encoded data to strings: decodeChars XORs a range of shorts with one key and casts each
 * result to char, while decodeHexXor reads hex pairs as bytes and XORs them with key text it
 * generates freshly per call. hashOf and mask are separate helpers, and mask reads another class's
 * field on each call.
 */
package app.util;

import com.liulishuo.okdownload.core.connection._u6dfu6e2u6e8u6e6u6e3;

import java.io.ByteArrayOutputStream;

public class ShortXorCodec {
    public static String decodeChars(short[] data, int offset, int count, int xorKey) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (data[offset + index] ^ xorKey);
        }
        return new String(chars);
    }
    /**
     * Delegates to the object's own hashCode, so a null value throws NullPointerException.
     */
    public static int hashOf(Object value) {
        return value.hashCode();
    }
    public static int bias = -933;
    public static int mask() {
        return _u6dfu6e2u6e8u6e6u6e3._۟۠ۤ۟ۦ ^ 0xfffffedd;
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
            // The high digit is shifted four bits and ORed with the low one: "0c" gives 0 << 4 |
            // 12 = 12.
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
        // The bytes are turned into a String with the platform default charset.
        return new String(bytes);
    }
}
