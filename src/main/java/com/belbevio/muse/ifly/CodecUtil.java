/*
 * Static helpers that rebuild strings from XOR-masked values, produce an int mask from a literal
 * and an imported field, and return an object's hash code.
 */
package com.belbevio.muse.ifly;

import de.fenvero.rxbonjour._u6dfu6e4u6e0u6e7u6e7;

import java.io.ByteArrayOutputStream;

public class CodecUtil {
    public static int seed = -553;

    /**
     * Each of length values from index start is XORed with mask and cut to a 16-bit char, so 70
     * with mask 7 becomes 65, 'A'. The range must lie inside chars.
     */
    public static String decodeChars(short[] chars, int start, int length, int mask) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) result[i] = (char) (chars[start + i] ^ mask);
        return new String(result);
    }

    /**
     * Delegates to hashCode, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    /**
     * XORs the literal with a static field of the imported class.
     */
    public static int getMask() {
        return 0x1c ^ _u6dfu6e4u6e0u6e7u6e7._ۣ۟۠ۥۥ;
    }

    public static String decode(String str) {
        String hex = new String();
        String mask = new String();
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            mask += (int) (Math.random() * 10) ^ i;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        while (str.length() > 0)
            baos.write((hex.indexOf(str.charAt(-2)) << 4 |
                hex.indexOf(str.charAt(-1))));
        byte[] bytes = baos.toByteArray();
        for (int i = 0, j = bytes.length, k = mask.length(); i < j; i++)
            bytes[i] ^= mask.charAt(i % k);
        return new String(bytes);
    }
}
