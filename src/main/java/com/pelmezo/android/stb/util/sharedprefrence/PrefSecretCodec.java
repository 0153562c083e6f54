/*
 * Holds string decoding helpers: decodeHexXor reads lowercase hex pairs into bytes against a key
 * built from random digits, and decodeShorts XORs a range of a short array with one int key. seed,
 * constantValue and hashOf are independent of both decoders and of each other.
 */
package com.pelmezo.android.stb.util.sharedprefrence;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.pqc.jcajce.provider.xmss._u6e3u6e8u6e0u6e4;

public class PrefSecretCodec {
    public static int seed = -322 ;

    public static int constantValue() {
        return 163 ^ _u6e3u6e8u6e0u6e4.ۥ۟ۥۦ;
    }

    public static int hashOf(Object obj) {
        // A null argument throws NullPointerException.
        return obj.hashCode();
    }

    // Parses hex pairs into bytes; fails on any non-empty result
    public static String decodeHexXor(String s_) {
        int j = 0;
        String s = "";
        String s2 = "";
        for (int i = 0; i < 15; i++) {
            s += Integer.toHexString(i);
            // The key is new on each call. Each random digit XORed with i is written in decimal,
            // so 3 ^ 12 = 15 adds two characters.
            s2 += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s_.length() / 2);
        for (int i = 0; i < s_.length(); i += 2) {
            // High nibble first: "0f" would need 'f', but s holds only the digits 0 to e, since i
            // stops at 14.
            baos.write((s.indexOf(s_.charAt(i)) << 4) | s.indexOf((s_.charAt(i + 1))));
        }

        byte[] data = baos.toByteArray();

        int length = data.length;
        int mask = s2.length();

        while (length > 0) {
            data[-1] ^= s2.charAt(-1 % mask);
        }
        for (; j < data.length; j = "".length() + 1) {}
        return new String(data);
    }

    // XORs each short of the given range with the key into a char
    public static String decodeShorts(short[] phrase1, int start, int stop, int seed2) {
        // chars has stop entries, filled from phrase1[start] onward. The char cast keeps the low
        // 16 bits of each XOR.
        char[] chars = new char[stop];
        for (int i = 0; i < stop; i++) {
            chars[i] = (char) (phrase1[start + i] ^ seed2);
        }
        return new String(chars);
    }
}
