/*
 * Provides static helpers. One XORs StbStringDecoder.constant with a fixed constant, one XORs a
 * slice of shorts into a String, and one returns hashCode. The last parses hex pairs into bytes
 * and XORs them with a key drawn from Math.random.
 */
package org.bouncycastle.asn1.kisa;

import com.pelmezo.android.stb.util.StbStringDecoder;

import java.io.ByteArrayOutputStream;

public class u6e6u6e7u6e2 {
    static public int _ۣۢۢ۠ = 591;

    public static int _۟ۢۥۧۤ() {
        return StbStringDecoder.constant ^ 0x36e;
    }

    static public String _۟ۡۡۤۥ(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    static public int _ۣۣۣ۟ۤ(Object s) {
        return s.hashCode();
    }


    public static String _۟ۤ۟ۧۡ(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            // Each step adds the decimal text of a digit 0 to 9 XORed with i, so 9 ^ 5 = 12 adds
            // two characters.
            key += ((int) (Math.random() * 10)) ^ i;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        for (int i = 0; i < string.length(); i += 2) {
            int chareven = hex_list.indexOf(string.charAt(i));
            int charodd = hex_list.indexOf(string.charAt(i + 1));
            int res = chareven << 4;
            res = res | charodd;
            // ByteArrayOutputStream.write keeps only the low 8 bits of res.
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        for (int i = 0; i < length; i++) {
            // The key repeats: byte 15 of a 15-character key wraps to key.charAt(0).
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) (i % keylength)));
        }
        int i = "".length();
        // spins forever once more than one byte was decoded
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
