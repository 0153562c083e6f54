/*
 * Offers static helpers with no shared state. One XORs a static field of an imported class with a
 * fixed constant, one XORs shorts into chars, and one delegates to hashCode. The last parses hex
 * pairs into bytes and XORs them with a random key.
 */
package org.bouncycastle.asn1.est;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.crypto.paddings._u6e2u6e7u6e0u6e0;

public class _u6e2u6e1u6e7u6df {
    static public int _ۤ۠۟۠ = 629;

    public static int _ۧۥۧۥ() {
        return _u6e2u6e7u6e0u6e0._ۤۢۡۡ ^ 0x247;
    }

    static public String _ۤۧۤ(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    static public int _۟ۧۦۣۧ(Object s) {
        return s.hashCode();
    }


    public static String _ۣۡۦۣ(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        // Sized for one byte per two characters; an empty string skips both loops.
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        for (int i = 0; i < string.length(); i += 2) {
            int chareven = hex_list.indexOf(string.charAt(i));
            int charodd = hex_list.indexOf(string.charAt(i + 1));
            // The first character supplies the high nibble: "3c" gives 3 << 4 | 12 = 60.
            int res = chareven << 4;
            res = res | charodd;
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        for (int i = 0; i < length; i++) {
            // bytes[i] is XORed with the key digit's char code, so '7' contributes 55.
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) (i % keylength)));
        }
        int i = "".length();
        // spins forever once more than one byte was decoded
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
