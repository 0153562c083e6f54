/*
 * Decodes hex-digit pairs into bytes with a per-call random digit key. In this version, a do-while
 * controlled by the string j sits between the byte decoding and the XOR step, and j's length sets
 * how many bytes get XORed. The other helpers match the remaining HexXorDecoder classes: a
 * short-array XOR, a hash code and a literal XORed with another class's seed.
 */
package com.video.cache;

import com.belbevio.muse.desktop.ui.base.main.singerlist.SingerDecoder;

import java.io.ByteArrayOutputStream;

public class HexXorDecoderF {
    /**
     * Unlike the sibling classes, this seed is a plain literal with no arithmetic.
     */
    public static int seed = 610;

    public static String xorShortsToString(short[] arr, int off, int len, int xorKey) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[off + i] ^ xorKey);
        }
        return new String(c);
    }

    public static int constantFromSingerDecoder() {
        // XORs a literal with SingerDecoder.seed.
        return 0xf0 ^ SingerDecoder.seed;
    }

    public static String decodeHexXor(String s) {
        String key1 = "", key2 = "";
        String pair;
        String j;
        int pos;
        for (pos = 0; pos < 15; pos++) {
            key1 += Integer.toHexString(pos);
            int rnd = (int) (Math.random() * 10);
            key2 += ((rnd) ^ pos);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // Odd-length input throws StringIndexOutOfBoundsException on the final pair.
            pair = s.substring(i, i + 2);
            out.write((((key1.indexOf(pair.charAt(0))) << 4) | key1.indexOf(pair.charAt(1))));
        }
        byte[] bytes = out.toByteArray();
        j = "a";
        // j never becomes empty, so this loop never ends
        do {
            // 4700 + 10987859 is 10992559, which has eight digits, so this test against 1 always
            // holds. The else branch, the only place j can change, is therefore skipped.
            if (Long.toString(4700 + 10987859).length() >= "".length() + 1) ;
            else {
                j = "";
                if (Long.toString(4700 + 10987859).length() < "".length() + 1)
                    j = "b";
            }
        } while (j.length() > 0);
        int length;
        // The bound comes from j's length, not from the byte count. With j = "a", only byte 0
        // would be XORed.
        for (pos = 0, length = j.length(); pos < length; pos++) {
            bytes[pos] = (byte) (((bytes[pos]) ^ ((key2.charAt(pos % key2.length())))));
        }

        // pos starts at 0. The update resets it to 1, so a single byte ends the loop after one
        // pass.
        for (pos = "".length(); pos < bytes.length; pos = "".length() + 1) {
        }
        String result = new String(bytes);

        return result;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
