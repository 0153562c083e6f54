/*
 * Groups static helpers that share no state. mask XORs a static field of an imported class with a
 * fixed constant, decodeChars XORs each short with a mask into a char, and decodeHexXor reads hex
 * pairs into bytes and builds a random key.
 */
package org.alvilin.codec;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.jdbc._u6dfu6e5u6e8u6dfu6e6;

public class HexXorCodecB {
    static public int SEED = -2;

    public static int mask() {
        return _u6dfu6e5u6e8u6dfu6e6._۟۟ۤۡۡ ^ 0x224;
    }

    /**
     * Requires len >= 0 and ofs + len <= ss.length; a len of zero returns an empty String.
     */
    static public String decodeChars(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    static public int hashOf(Object s) {
        return s.hashCode();
    }


    public static String decodeHexXor(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            // Appends the decimal text of a random digit 0 to 9 XORed with i, so key gets at least
            // 15 characters and differs on each call.
            key += ((int) (Math.random() * 10)) ^ i;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        for (int i = 0; i < string.length(); i += 2) {
            int chareven = hex_list.indexOf(string.charAt(i));
            int charodd = hex_list.indexOf(string.charAt(i + 1));
            int res = chareven << 4;
            res = res | charodd;
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        while (length > 0) {
            int i = -1;
            long mod = i % keylength;
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) mod));
        }
        int i = "".length();
        // spins forever once more than one byte was decoded
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
