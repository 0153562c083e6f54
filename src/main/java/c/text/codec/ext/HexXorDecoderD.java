/*
 * Pairs a hex-pair XOR decoder with the short-array XOR, hash-code and seed-constant helpers found
 * in the other HexXorDecoder classes. In this decodeHexXor, the byte output is built only in the
 * branch taken when the input string is empty.
 */
package c.text.codec.ext;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.prng.drbg._u6dfu6e1u6e2u6e0u6e5;

public class HexXorDecoderD {
    /**
     * Evaluates to -258.
     */
    public static int seed = -254 - 4;

    public static String xorShortsToString(short[] arr, int off, int len, int xorKey) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[off + i] ^ xorKey);
        }
        return new String(c);
    }

    public static String decodeHexXor(String s) {
        String key1 = "", key2 = "";
        int pos;
        for (pos = 0; pos < 15; pos++) {
            key1 += Integer.toHexString(pos);
            int rnd = (int) (Math.random() * 10);
            key2 += ((rnd) ^ pos);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
        while (true) {
            // s is never reassigned inside the loop, so whichever branch the first pass takes is
            // taken on every pass.
            if (s.length() > 0) {
                // any non-empty input fails on the negative index
                out.write((((key1.indexOf(s.charAt(-2))) << 4) | key1.indexOf(s.charAt(-1))));
            } else {
                // The only path that returns is reached with empty input. There bytes is empty,
                // the XOR loop does not run and the result is an empty string.
                byte[] bytes = out.toByteArray();
                int i = 0;
                for (int length = bytes.length; i < length; i++) {
                    // Each byte is XORed with a key2 digit character, cycling by index.
                    bytes[i] = (byte) (((bytes[i]) ^ ((key2.charAt(i % key2.length())))));
                }
                String result = new String(bytes);
                return result;
            }
        }
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int constantFromDrbgDecoder() {
        // XORs a literal with a static field of the imported class.
        return 0xfffffe4f ^ _u6dfu6e1u6e2u6e0u6e5._۟ۤۧۤۡ;
    }
}
