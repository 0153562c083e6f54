/*
 * Builds per-call keys and, in a branch taken only when key1 is empty, decodes hex-digit pairs
 * into bytes XORed with a digit key. The remaining helpers XOR a short-array slice into chars,
 * return a hash code, or XOR a literal with another class's static field.
 */
package com.video.cache;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.cert.cmp._u6e8u6e1u6e5u6e0;

public class HexXorDecoderE {
    /**
     * Evaluates to 589.
     */
    public static int seed = 598 - 9;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int constantFromCmpDecoder() {
        // XORs a literal with a static field of the imported class, which initialises that class
        // first if needed.
        return 0xffffff9c ^ _u6e8u6e1u6e5u6e0._ۣۣۣۢ;
    }

    public static String decodeHexXor(String s) {
        String key1 = "", key2 = "";
        String pair;
        int pos;
        for (pos = 0; pos < 15; pos++) {
            // key1 becomes the hex digits 0 through e. key2 appends the decimal value of a random
            // 0-9 number XORed with pos, so it changes on each call.
            key1 += Integer.toHexString(pos);
            int rnd = (int) (Math.random() * 10);
            key2 += ((rnd) ^ pos);
        }

        int index;
        // key1 is never empty, so this loop never ends
        while (true) {
            if (key1.length() > 0) ;
            else {
                // Sized to half the input length, one byte per hex pair.
                ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
                for (index = 0; index < s.length(); index += 2) {
                    pair = s.substring(index, index + 2);
                    // The high digit's index is shifted left by four and ORed with the low digit's
                    // index. A digit missing from key1 gives -1, and the OR with -1 yields -1,
                    // which write stores as byte 0xFF.
                    out.write((((key1.indexOf(pair.charAt(0))) << 4) | key1.indexOf(pair.charAt(1))));
                }
                byte[] bytes = out.toByteArray();
                int length;
                for (pos = 0, length = bytes.length; pos < length; pos++) {
                    bytes[pos] = (byte) (((bytes[pos]) ^ ((key2.charAt(pos % key2.length())))));
                }
                // Decoded with the platform default charset.
                String result = new String(bytes);

                return result;
            }
        }
    }

    /**
     * Each short is XORed with xorKey and cut to a 16-bit char. off + len must not pass the
     * array's end.
     */
    public static String xorShortsToString(short[] arr, int off, int len, int xorKey) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[off + i] ^ xorKey);
        }
        return new String(c);
    }

}
