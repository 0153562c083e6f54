/*
 * Decodes text in two ways. decodeHexXor builds a fresh pair of keys on each call. Its else branch
 * reads the input as hex-digit pairs, packs each pair into a byte, XORs the bytes with the digit
 * key and builds a string with the platform charset. xorShortsToString XORs a slice of shorts into
 * chars. The last two helpers return an object's hash code and a literal XORed with another
 * class's seed field.
 */
package c.text.codec;

import com.belbevio.muse.desktop.feature.codec2.StringDecoderC;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderA {
    /**
     * Evaluates to 344.
     */
    public static int seed = 404 - 60;

    /**
     * Throws NullPointerException for a null argument.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int constantFromStringDecoder() {
        return 0x12d ^ StringDecoderC.seedC;
    }

    public static String decodeHexXor(String s) {
        String key1 = "", key2 = "";
        String pair;
        int pos;
        // key1 ends as the fifteen hex digits 0 to e, so an f maps to index -1. key2 gains one or
        // two decimal digits per step from a random 0-9 value XORed with pos, so both its content
        // and its length differ between calls.
        for (pos = 0; pos < 15; pos++) {
            key1 += Integer.toHexString(pos);
            int rnd = (int) (Math.random() * 10);
            key2 += ((rnd) ^ pos);
        }
        // key1 is never empty, so this loop never ends
        while (true) {
            if (key1.length() > 0) ;
            else {
                ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
                for (int index = 0; index < s.length(); index += 2) {
                    // Odd-length input throws StringIndexOutOfBoundsException on the last pair.
                    pair = s.substring(index, index + 2);
                    // For example "3a" gives 3 << 4 | 10 = 58. ByteArrayOutputStream.write keeps
                    // only the low eight bits.
                    out.write((((key1.indexOf(pair.charAt(0))) << 4) | key1.indexOf(pair.charAt(1))));
                }
                byte[] bytes = out.toByteArray();
                int length;
                for (pos = 0, length = bytes.length; pos < length; pos++) {
                    bytes[pos] = (byte) (((bytes[pos]) ^ ((key2.charAt(pos % key2.length())))));
                }
                // new String(bytes) uses the platform default charset.
                String result = new String(bytes);
                return result;
            }
        }
    }

    public static String xorShortsToString(short[] arr, int off, int len, int xorKey) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[off + i] ^ xorKey);
        }
        return new String(c);
    }
}
