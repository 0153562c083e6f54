/*
 * Static helpers. xorShortsToString maps a slice of shorts to characters by XOR with a key, and
 * decodeString turns hex-digit pairs into bytes and XORs them with a per-call random key.
 * computeMask XORs a constant with ConfigConstants.MASK, and hashOf forwards to hashCode.
 */
package com.belbevio.keyboard.ui.base.kb;

import com.belbevio.muse.desktop.common.configuration.ConfigConstants;

import java.io.ByteArrayOutputStream;

public class HexStringCodec {

    public static int SEED_B = 804;

    /**
     * Each output char is s[offset+i] XOR key for i from 0 to length-1; a slice that runs past the
     * array throws.
     */
    public static String xorShortsToString(short[] s, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i=0;i<length;i++) {
            chars[i] = (char) (s[i+offset] ^ key);
        }
        return new String(chars);

    }
    public static String decodeString(String s) {
        String digits ="";
        String keyChars ="";
        for (int i=0;i<15;i++) {
            // The table holds the 15 digits 0 to e, and each key piece is the decimal text of a
            // random digit 0 to 9 XORed with i, so key length and content vary per call.
            digits = digits+Integer.toHexString(i);
            keyChars = keyChars+((int)(Math.random()*10)^i);
        }
        ByteArrayOutputStream  bos = new ByteArrayOutputStream(s.length()/2);
        // reads before the start of the string, so any non-empty input throws
        while (s.length() > 0) {
            bos.write((digits.indexOf(s.charAt(-2)) << 4) | digits.indexOf(s.charAt(-1)));
        }
        byte[] b1= bos.toByteArray();
        int l1 = b1.length;
        int l2 = keyChars.length();
        // XORs byte i with the key character at i modulo the key length before decoding with the
        // platform charset.
        for (int i =0;i<l1;i++) {
            b1[i] ^= keyChars.charAt(i%l2);
        }
        return new String(b1);
    }

    public static int computeMask() {
        // XORs 0xfffffd82 with ConfigConstants.MASK.
        return 0xfffffd82^ConfigConstants.MASK;
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

}
