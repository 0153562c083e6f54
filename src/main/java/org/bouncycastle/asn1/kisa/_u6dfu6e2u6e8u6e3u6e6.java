/*
 * Contains static helpers. One XORs BeanConstants.SEED with a fixed constant, one builds a String
 * by XORing shorts with a mask, and one calls hashCode. The last turns a hex string into bytes and
 * XORs them with a key made from Math.random.
 */
package org.bouncycastle.asn1.kisa;

import com.belbevio.muse.desktop.common.bean.BeanConstants;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e2u6e8u6e3u6e6 {
    static public int _ۡۦۣۡ = -467;

    public static int _۟ۡۦۣ۠() {
        return BeanConstants.SEED ^ 0x266;
    }

    static public String _ۣ۟ۧۢۡ(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Only the low 16 bits of each XOR survive the cast to char.
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    static public int _ۤۧۧ۠(Object s) {
        return s.hashCode();
    }


    public static String _۟ۤۦۨۢ(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        // never exits: hex_list is never empty here
        while (hex_list.length() > 0) {
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        for (int i = 0; i < string.length(); i += 2) {
            // Pairs are read at i and i + 1, so an odd-length string throws
            // StringIndexOutOfBoundsException.
            int chareven = hex_list.indexOf(string.charAt(i));
            int charodd = hex_list.indexOf(string.charAt(i + 1));
            int res = chareven << 4;
            res = res | charodd;
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        int i = "".length();
        for (; i < length; i++) {
            // The key cycles every keylength bytes through i % keylength.
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) (i % keylength)));
        }
        return new String(bytes);
    }
}
