/*
 * Decodes strings with XOR through static helpers. decodeChars unmasks a slice of shorts with a
 * given mask, and mask() builds one from 0x176 and PubplayDecoder.seed. decodeHexXor turns hex
 * input into bytes and builds a key from random digits on each call, so its key is never the same
 * across calls.
 */
package com.pelmezo.miaimedia.XiaoaiStateMachine;

import com.belbevio.muse.desktop.ui.ott.setting.pubplay.PubplayDecoder;

import java.io.ByteArrayOutputStream;

public class XiaoaiStringDecoder {
    public static int seed = 418;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int mask() {
        // PubplayDecoder.seed is read on each call, so the mask follows that field.
        return 0x176 ^ PubplayDecoder.seed;
    }

    public static String decodeChars(short[] chars, int offset, int length, int mask) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // The char cast keeps 16 bits, and offset + length past the array end throws
            // ArrayIndexOutOfBoundsException.
            decoded[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(decoded);
    }

    public static String decodeHexXor(String z) {
        String zt = "";
        String k = "";
        for (int i = 0; i < 15; i++) {
            // The hex digits of 0 to 14 fill zt for nibble lookup; each key entry is a random
            // digit XORed with i.
            zt = new StringBuffer().append(zt).append(Integer.toHexString(i)).toString();
            k = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(z.length() / 2);
        // any non-empty input fails on the negative index
        while (z.length() > 0) {
            bos.write((zt.indexOf(z.charAt(-2)) << 4) | zt.indexOf(z.charAt(-1)));
        }
        byte[] baOut = bos.toByteArray();
        int l1 = baOut.length;
        int l2 = k.length();
        for (int pos = 0; pos < l1; pos++) {
            baOut[pos] = (byte) (baOut[pos] ^ k.charAt(pos % l2));
        }
        return new String(baOut);
    }
}
