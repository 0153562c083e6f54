/*
 * Holds the same key-building, hex-pair and XOR steps as the other HexXorDecoder classes, plus the
 * same short-array XOR, hash-code and seed-constant helpers. Here decodeHexXor runs its steps in
 * straight order before a final empty loop and the string build.
 */
package c.text.codec;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.jdbc._u6dfu6e5u6e8u6dfu6e6;

public class HexXorDecoderB {
    /**
     * Evaluates to 856.
     */
    public static int seed = 864 - 8;

    /**
     * Reads arr[off] through arr[off + len - 1] and XORs each with xorKey, keeping the low 16 bits
     * as a char. A range past the array throws ArrayIndexOutOfBoundsException, and a negative len
     * throws NegativeArraySizeException.
     */
    public static String xorShortsToString(short[] arr, int off, int len, int xorKey) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[off + i] ^ xorKey);
        }
        return new String(c);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int constantFromLog4jDecoder() {
        // XORs a literal with a static int of the imported class. Reading that field initialises
        // the class first if that has not happened yet.
        return 0xfffffc91 ^ _u6dfu6e5u6e8u6dfu6e6._۟۟ۤۡۡ;
    }

    public static String decodeHexXor(String s) {
        String key1 = "", key2 = "";
        String pair;
        int pos;
        for (pos = 0; pos < 15; pos++) {
            key1 += Integer.toHexString(pos);
            int rnd = (int) (Math.random() * 10);
            key2 += ((rnd) ^ pos);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
        // An input of odd length throws StringIndexOutOfBoundsException when the last pair is cut.
        for (int index = 0; index < s.length(); index += 2) {
            pair = s.substring(index, index + 2);
            out.write((((key1.indexOf(pair.charAt(0))) << 4) | key1.indexOf(pair.charAt(1))));
        }
        byte[] bytes = out.toByteArray();
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // Each byte is XORed with the code of a key2 character, which is a digit 48-57, and
            // the index cycles through key2.
            bytes[i] = (byte) (((bytes[i]) ^ ((key2.charAt(i % key2.length())))));
        }

        // never ends once there are two or more bytes
        for (pos = 0; pos < bytes.length; pos = "".length() + 1) {
        }
        String result = new String(bytes);
        return result;
    }
}
