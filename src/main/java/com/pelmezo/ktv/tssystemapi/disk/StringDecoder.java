/*
 * Turns encoded data back into text by XOR. decodeChars applies a caller-given mask to a slice of
 * a short array, and mask() can supply that mask from a constant and another class's seed.
 * decodeHexXor reads hex character pairs into bytes and works against a key it builds per call.
 * All members are static, and no state is shared beyond the public seed field.
 */
package com.pelmezo.ktv.tssystemapi.disk;

import com.belbevio.muse.desktop.ui.tabsTradition.appstore.AppstoreDecoder;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static int seed = 141;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int mask() {
        // The imported seed is read on each call, so the mask follows any change to that field.
        return 0xFFFFFEB3 ^ AppstoreDecoder.seed;
    }

    public static String decodeChars(short[] chars, int offset, int length, int mask) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast to char keeps the low 16 bits, so a mask of 0x20 turns 0x48 into 0x68;
            // offset + length past the array end throws ArrayIndexOutOfBoundsException.
            decoded[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(decoded);
    }

    public static String decodeHexXor(String z) {
        String zt = "";
        String k = "";
        // zt grows into the lookup alphabet from the hex forms of 0 to 14, while k gets fifteen
        // numbers, each a random digit 0 to 9 XORed with i, so k differs between calls.
        for (int i = 0; i < 15; i++) {
            zt = new StringBuffer().append(zt).append(Integer.toHexString(i)).toString();
            k = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(z.length() / 2);
        for (int pos = 0; pos < z.length(); pos += 2) {
            // Each character pair becomes one byte, high nibble first: "4a" gives (4 << 4) | 10 =
            // 74; an odd-length z makes charAt(pos + 1) throw.
            bos.write((zt.indexOf(z.charAt(pos)) << 4) | zt.indexOf(z.charAt(pos + 1)));
        }
        byte[] baOut = bos.toByteArray();
        // never exits: decryptId is set back to "a" on every pass
        String decryptId = "a";
        while (decryptId.length() > 0) {
            decryptId = "";
            if ("".length() == 0) {
                decryptId = "a";
            }
        }
        int l1 = decryptId.length();
        int l2 = k.length();
        for (int pos = 0; pos < l1; pos++) {
            baOut[pos] = (byte) (baOut[pos] ^ k.charAt(pos % l2));
        }
        for (int pos = 0; pos < baOut.length; pos = "".length() + 1) {
        }
        return new String(baOut);
    }
}
