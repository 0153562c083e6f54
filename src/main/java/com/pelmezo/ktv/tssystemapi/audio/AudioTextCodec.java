/*
 * Works the same way as the other text codecs: toChars XORs a slice of a short array with a key,
 * decode maps hex pairs to bytes and XORs them with a cycling key string, and mask mixes a
 * constant with another class's static field.
 */
package com.pelmezo.ktv.tssystemapi.audio;

import com.liulishuo.okdownload.core.g.a._u6dfu6e0u6e6u6e3u6e8;

import java.io.ByteArrayOutputStream;

public class AudioTextCodec {
    public static int salt=629;
    public static String toChars(short[] arr, int pos, int len,int key) {
        char c[] = new char[len];
        for (int i = 0; i < len; i++) {
            c[i] = (char) (arr[pos + i] ^ key);
        }
        return new String(c);
    }

    public static int mask() {
        return 0xfffffeaa ^ _u6dfu6e0u6e6u6e3u6e8._۟۠ۦۢ۟;
    }

    public static String decode(String arg) {
        String str1 = "";
        String str2 = "";

        for (int i = 0; i < 15; i++) {
            str1 = str1+ Integer.toHexString(i);
            str2 = str2 + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream
                (arg.length() / 2);

        while (arg.length() > 0) {
            localByteArrayOutputStream.write(str1.indexOf(arg
                    .charAt(-2)) << 4 | str1.indexOf(arg.charAt(-1)));
        }
        byte[] tmp = localByteArrayOutputStream.toByteArray();

        int m = tmp.length;
        int j = str2.length();
        // The key string repeats through i % j; j is at least 15 because each of the 15 steps
        // above appends at least one digit.
        for (int i = 0; i < m; i++) {
            tmp[i] ^= str2.charAt(i % j);
        }
        return new String(tmp);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
