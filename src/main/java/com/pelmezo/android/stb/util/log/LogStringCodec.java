/*
 * Turns encoded input back into text: decodeHexXor reads lowercase hex pairs into bytes and XORs
 * them with a key rebuilt from random digits on each call, while decodeShorts XORs a slice of a
 * short array with one int key. seed, constantValue and hashOf stand apart and share no state with
 * the decoders.
 */
package com.pelmezo.android.stb.util.log;

import com.google.android.flexbox._u6dfu6e5u6e3u6e3u6e5;

import java.io.ByteArrayOutputStream;

public class LogStringCodec {
    public static int seed = -518;

    public static int constantValue() {
        return 786 ^ _u6dfu6e5u6e3u6e3u6e5._۟ۢۦۨۨ;
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    // Parses hex pairs into bytes and XORs them with a randomly built key
    public static String decodeHexXor(String s_) {
        int j = 0;
        String s = "";
        String s2 = "";
        for (int i = 0; i < 15; i++) {
            s += Integer.toHexString(i);
            // Each digit 0 to 9 XORed with i is appended in decimal, so one step adds one or two
            // characters (5 ^ 10 = 15), and the key length changes between calls.
            s2 += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s_.length() / 2);
        for (int i = 0; i < s_.length(); i += 2) {
            // One byte per pair, looked up by position in s: for "3a", indexOf gives 3 and 10, so
            // (3 << 4) | 10 = 58. An odd-length input makes charAt(i + 1) throw.
            baos.write((s.indexOf(s_.charAt(i)) << 4) | s.indexOf((s_.charAt(i + 1))));
        }

        byte[] data = baos.toByteArray();

        int length = data.length;
        int mask = s2.length();

        for (int i = 0; i < length; i++) {
            data[i] ^= s2.charAt(i % mask);
        }
        for (; j < data.length; j = "".length() + 1) {}

        return new String(data);
    }

    // XORs each short of the given range with the key into a char
    public static String decodeShorts(short[] phrase1, int start, int stop, int seed2) {
        // stop is a count, not an end index: start 2 and stop 3 read phrase1[2], [3] and [4].
        char[] chars = new char[stop];
        for (int i = 0; i < stop; i++) {
            chars[i] = (char) (phrase1[start + i] ^ seed2);
        }
        return new String(chars);
    }
}
