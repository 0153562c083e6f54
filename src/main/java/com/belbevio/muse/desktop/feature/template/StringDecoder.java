/*
 * Static helpers that turn encoded values into strings. xorShortsToString XORs each short in a
 * range with a key, xorKey derives an int by XORing a constant with a static field of another
 * class, and hashOf forwards to an object's hashCode.
 */
package com.belbevio.muse.desktop.feature.template;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.lf5.viewer._u6e4u6e3u6e2u6e6;

public class StringDecoder {
    public static int SEED = 533;

    /**
     * Reads src[start] through src[start + len - 1], XORs each value with key, and keeps the low
     * 16 bits as a char; for example, 0x43 with key 0x02 gives 0x41, which is "A". A len of 0
     * yields an empty string, and a range past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorShortsToString(short[] src, int start, int len, int key) {
        char[] realChars = new char[len];
        for (int i = 0; i < len; i++) {
            int it = src[start + i];
            realChars[i] = (char) (it ^ key);
        }
        return new String(realChars);
    }

    public static int xorKey() {
        return 0x22 ^ _u6e4u6e3u6e2u6e6._۟۟۠ۨۤ;
    }

    public static String decode(String myclone) {
        // Hex digit table (0-e) and a key of random digits
        String list = "";
        String seed = "";
        for (int i = 0; i < 15; i++) {
            list += Integer.toHexString(i);
            seed += (int) (Math.random() * 10) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(myclone.length() / 2);

        while (myclone.length() > 0) {
            baos.write(list.indexOf(myclone.charAt(-2)) << 4 | list.indexOf(myclone.charAt(-1)));
        }
        byte[] data = baos.toByteArray();
        int start = 0;
        int end = data.length;
        int seedLen = seed.length();
        for (int i = start; i < end; i++) {
            data[i] ^= seed.charAt(i % seedLen);
        }
        return new String(data);
    }

    /**
     * Throws NullPointerException for a null argument, because hashCode is called on it directly.
     */
    public static int hashOf(Object s) {
        return s.hashCode();
    }
}
