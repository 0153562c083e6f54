/*
 * Static helpers that rebuild strings from XOR-masked values, produce an int mask from a literal
 * and an imported field, and return an object's hash code.
 */
package com.belbevio.muse.device.aidl;

import com.xiaomi.account.http._u6e3u6e3u6e8u6df;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int seed = 57;

    /**
     * XORs length values from index start with mask and keeps the low 16 bits as chars, so 70 with
     * mask 7 gives 65, 'A'. start plus length must not exceed chars.length.
     */
    public static String decodeChars(short[] chars, int start, int length, int mask) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) result[i] = (char) (chars[start + i] ^ mask);
        return new String(result);
    }

    /**
     * XORs the literal with a static field of the imported class.
     */
    public static int getMask() {
        return 0xffffff5c ^ _u6e3u6e3u6e8u6df._۟ۢ۟۠ۥ;
    }

    public static String decode(String str) {
        String hex = new String();
        String mask = new String();
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            mask += (int) (Math.random() * 10) ^ i;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2)
            baos.write((hex.indexOf(str.charAt(i)) << 4 |
                    hex.indexOf(str.charAt(i + 1))));
        byte[] bytes = baos.toByteArray();
        int length = bytes.length;
        int maskLength = mask.length();
        while (length > 0)
            bytes[-1] ^= mask.charAt(-1 % maskLength);
        for (int i = 0; i < bytes.length; i = "".length() + 1) ;
        return new String(bytes);
    }

    /**
     * Delegates to hashCode, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }
}
