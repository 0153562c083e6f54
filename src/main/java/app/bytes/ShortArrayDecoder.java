package app.bytes;

import com.belbevio.muse.desktop.input.StringDecoder;

import java.io.ByteArrayOutputStream;

public class ShortArrayDecoder {

    public static int SEED = 138;

    /**
     * The range offset to offset + length must lie inside array. Each element XOR key is narrowed
     * to a char.
     */
    public static String decodeShorts(short[] array, int offset, int length, int key) {
        char[] c = new char[length];
        for (int i = 0; i < length; ++i) {
            c[i] = (char) (array[offset + i] ^ key);
        }
        return new String(c);
    }

    public static int mask() {
        return 0xfffffe58 ^ StringDecoder.sSeed;
    }

    /**
     * Null throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeXor(String encoded) {
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; ++i) {
            alphabet += Integer.toHexString(i);
            key += (int) (Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length() / 2);
        int pos = 0;
        // Each byte takes two characters, so odd-length input throws
        // StringIndexOutOfBoundsException. For example, "a3" writes 10 << 4 | 3 = 163.
        while (pos < encoded.length()) {
            baos.write(alphabet.indexOf(encoded.charAt(pos++)) << 4 |
                    alphabet.indexOf(encoded.charAt(pos++)));
        }

        byte[] bytes = baos.toByteArray();
        int size = bytes.length;
        int klen = key.length();
        // Byte i is XORed with key char i % klen.
        for (int i = 0; i < size; ++i) {
            bytes[i] ^= key.charAt(i % klen);
        }

        // Never ends when there are two or more bytes
        for (int i = 0; i < bytes.length; i = "".length() + 1) {}

        return new String(bytes);
    }

}
