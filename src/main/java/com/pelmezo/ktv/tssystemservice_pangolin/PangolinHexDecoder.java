/*
 * Decodes strings by XOR, either over a slice of shorts with a given mask or from hex text
 * combined with a per-call key. mask() derives a mask from a constant and a static field of an
 * imported class. All methods are static and independent of each other.
 */
package com.pelmezo.ktv.tssystemservice_pangolin;

import java.io.ByteArrayOutputStream;

import org.alvilin.codec._u6dfu6e6u6e7u6e4u6e3;

public class PangolinHexDecoder {
    public static int seed = -937;

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static int mask() {
        // The imported field is read on every call, so the result changes with it.
        return 0xFFFFFF2A ^ _u6dfu6e6u6e7u6e4u6e3._۟ۦۦۨ;
    }

    public static String decodeChars(short[] chars, int offset, int length, int mask) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Each short is XORed with the mask and cast to char, which keeps its low 16 bits.
            decoded[i] = (char) (chars[offset + i] ^ mask);
        }
        return new String(decoded);
    }

    public static String decodeHexXor(String z) {
        String zt = "";
        String k = "";
        for (int i = 0; i < 15; i++) {
            // The alphabet's index of a character is its nibble value; the key characters come
            // from random digits XORed with i.
            zt = new StringBuffer().append(zt).append(Integer.toHexString(i)).toString();
            k = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i).toString();
        }
        // never exits: the hex alphabet is never empty
        while (zt.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(z.length() / 2);
        for (int pos = 0; pos < z.length(); pos += 2) {
            // Two characters make one byte: "1f" would need both digits found in zt.
            bos.write((zt.indexOf(z.charAt(pos)) << 4) | zt.indexOf(z.charAt(pos + 1)));
        }
        byte[] baOut = bos.toByteArray();
        int l1 = baOut.length;
        int l2 = k.length();
        for (int pos = 0; pos < l1; pos++) {
            // The key repeats through pos % l2, so byte 20 uses key character 20 % l2.
            baOut[pos] = (byte) (baOut[pos] ^ k.charAt(pos % l2));
        }
        return new String(baOut);
    }
}
