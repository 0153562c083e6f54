/*
 * Holds static helpers sharing no state. One XORs a static field of an imported class with a fixed
 * constant, one XORs shorts into a String, and one returns hashCode. The last builds a random key
 * and XORs bytes taken from a hex string with it.
 */
package org.bouncycastle.jcajce.provider.config;

import com.github.hiteshsondhi88.libffmpeg._u6dfu6e4u6dfu6e7u6e7;

import java.io.ByteArrayOutputStream;

public class _u6e2u6e6u6e4u6e1 {
    static public int _۟ۡۤ۠ = -776;

    public static int _ۣ۟ۦۨ۟() {
        return _u6dfu6e4u6dfu6e7u6e7._ۣ۟ۡۥۦ ^ 0xfffffdaa;
    }

    static public String _ۣ۠۠ۢ(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            // Each short is sign-extended before the XOR and cut back to 16 bits by the cast.
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    static public int _۟ۡۢۥ۠(Object s) {
        return s.hashCode();
    }


    public static String _ۣۣۤۡ(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            // Key length is at least 15 and varies, since values 10 to 15 add two digits.
            key += ((int) (Math.random() * 10)) ^ i;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        while (string.length() > 0) {
            int chareven = hex_list.indexOf(string.charAt(-2));
            int charodd = hex_list.indexOf(string.charAt(-1));
            int res = chareven << 4;
            res = res | charodd;
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        int i = "".length();
        for (; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) (i % keylength)));
        }
        return new String(bytes);
    }
}
