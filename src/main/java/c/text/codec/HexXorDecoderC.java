/*
 * Decodes hex-digit pairs into bytes with a per-call key in decodeHexXor, next to the shared
 * short-XOR, hash-code and seed-constant helpers of the other HexXorDecoder classes. The pair loop
 * here is written as an explicit while with a break.
 */
package c.text.codec;

import app.text.codec.ShortStringDecoder;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderC {
    /**
     * Evaluates to -244.
     */
    public static int seed = -236 - 8;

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
        int index = 0;
        // Each pass consumes two characters until index reaches the length, then resets index and
        // leaves. An odd length fails in substring on the last pass.
        while (true) {
            if (s.length() > index) {
                pair = s.substring(index, index + 2);
                out.write((((key1.indexOf(pair.charAt(0))) << 4) | key1.indexOf(pair.charAt(1))));
                index += 2;
            } else {
                index = 0;
                break;
            }
        }
        // For empty input bytes is empty, so the next two loops do not run and an empty string is
        // returned.
        byte[] bytes = out.toByteArray();
        int length = bytes.length;
        // any non-empty result fails on the negative index
        while (length > 0) {
            bytes[-1] ^= key2.charAt(-1 % key2.length());
        }

        // With exactly one byte, the update sets pos to 1 and the loop ends after one pass.
        for (pos = 0; pos < bytes.length; pos = "".length() + 1) {
        }
        String result = new String(bytes);
        return result;
    }

    public static int constantFromShortDecoder() {
        // XORs a literal with ShortStringDecoder.seed, which initialises that class on first use.
        return 0xf5 ^ ShortStringDecoder.seed;
    }
}
