/*
 * Holds stateless static helpers. One XORs TabConstants.SEED with a fixed constant, one XORs a
 * range of shorts into a String, one returns an object's hashCode, and one parses a hex string
 * into bytes and XORs them with a key built from Math.random.
 */
package org.bouncycastle.asn1.est;

import com.belbevio.muse.desktop.common.view.tab.TabConstants;

import java.io.ByteArrayOutputStream;

public class _u6e0u6e3u6e0u6e1 {
    static public int _۠ۤۦۤ = 341;
    public static int _ۣۢۡۢ() {
        return TabConstants.SEED ^ 0xfffffc95;
    }

    static public String _ۧ۠ۢۥ(short[] ss, int ofs, int len, int mask) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (ss[ofs + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Throws NullPointerException when s is null.
     */
    static public int _ۨۢ(Object s) {
        return s.hashCode();
    }


    public static String _۟ۧۥۧۢ(String string) {
        String hex_list = "";
        String key = "";
        for (int i = 0; i < 0xf; i++) {
            hex_list += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(string.length() / 2);
        for (int i = 0; i < string.length(); i += 2) {
            // hex_list holds only the lowercase digits 0 to e, so any other character yields -1
            // from indexOf.
            int chareven = hex_list.indexOf(string.charAt(i));
            int charodd = hex_list.indexOf(string.charAt(i + 1));
            int res = chareven << 4;
            res = res | charodd;
            b.write(res);
        }
        byte[] bytes = b.toByteArray();
        int length = bytes.length;
        int keylength = key.length();
        for (int i = 0; i < length; i++) {
            // Key characters repeat: with a 15-character key, byte 15 uses key.charAt(0) again.
            bytes[i] = (byte) (bytes[i] ^ key.charAt((int) (i % keylength)));
        }
        int i = "".length();
        // spins forever once more than one byte was decoded
        for (; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
