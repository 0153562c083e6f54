/*
 * Restores strings through XOR. decodeChars applies a caller-given mask to a slice of shorts, and
 * mask() builds one from a constant and XorStringDecoderB.bias. decodeHexXor reads hex pairs into
 * bytes and builds a random key to combine with them. All methods are static and share nothing but
 * the public seed field.
 */
package com.pelmezo.miaimedia.XiaoaiStateMachine;

import com.belbevio.muse.desktop.network.httpserver.handler.XorStringDecoderB;

import java.io.ByteArrayOutputStream;

public class XiaoaiDecoder {
    public static int seed = 680;

    public static int hashOf(Object o) {
        // Calls hashCode directly, so a null argument throws NullPointerException.
        return o.hashCode();
    }

    public static int mask() {
        // bias is read on each call, so the mask tracks its current value.
        return 0xFFFFFF48 ^ XorStringDecoderB.bias;
    }

    public static String decodeChars(short[] chars, int offset, int length, int mask) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Only the low 16 bits of each XOR survive the char cast; offset plus length must stay
            // within chars.
            decoded[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(decoded);
    }

    public static String decodeHexXor(String z) {
        String zt = "";
        String k = "";
        for (int i = 0; i < 15; i++) {
            // Each pass appends the hex digit of i to zt and a random digit XORed with i to k,
            // giving k at least fifteen characters.
            zt = new StringBuffer().append(zt).append(Integer.toHexString(i)).toString();
            k = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(z.length() / 2);
        for (int pos = 0; pos < z.length(); pos += 2) {
            // A pair such as "2b" becomes (2 << 4) | 11 = 43; z must have an even length, or
            // charAt(pos + 1) throws.
            bos.write((zt.indexOf(z.charAt(pos)) << 4) | zt.indexOf(z.charAt(pos + 1)));
        }
        byte[] bArr = bos.toByteArray();
        // never exits: z2 is set back to "a" on every pass
        String z2 = "a";
        while (z2.length() > 0) {
            z2 = "";
            if ("".length() == 0) {
                z2 = "a";
            }
        }
        int l1 = z2.length();
        int l2 = k.length();
        for (int pos = 0; pos < l1; pos++) {
            bArr[pos] = (byte) (bArr[pos] ^ k.charAt(pos % l2));
        }
        for (int pos = 0; pos < bArr.length; pos = "".length() + 1) {
        }
        return new String(bArr);
    }
}
