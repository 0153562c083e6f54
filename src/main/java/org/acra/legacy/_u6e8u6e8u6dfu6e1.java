package org.acra.legacy;

import com.belbevio.muse.desktop.ui.base.BaseConstants;

import java.io.ByteArrayOutputStream;

public class _u6e8u6e8u6dfu6e1 {

    public _u6e8u6e8u6dfu6e1() {

    }
    public static int _۟ۦ۟ۧ۠ = -706;

    /**
     * start + length must not exceed encodedChars.length; the sign-extended short is XORed with
     * key and cast down to 16 bits, e.g. 0x48 ^ 0x20 = 'h'.
     */
    public static String _۟۠ۦ۟ۧ(short[] encodedChars, int start,
                                int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String _ۢ۠(String cipherText) {
        String hexAlphabet = "";
        String xorAlphabet = "";

        int i = 0;

        // Built from Math.random on each call, so the XOR pattern applied below is not the same
        // between calls.
        for (i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            double y = Math.random();
            xorAlphabet += i ^ ((int) (10 * y));
        }

        // decode from ciphertext to byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream(cipherText.length() / 2);
        // Two hex chars per byte, e.g. "3a" gives 3 << 4 | 10 = 58; an odd-length input throws at
        // charAt(i + 1).
        for (i = 0; i < cipherText.length(); i += 2) {
            int hi = hexAlphabet.indexOf(cipherText.charAt(i));
            int lo = hexAlphabet.indexOf(cipherText.charAt(i + 1));
            out.write(hi << 4 | lo);
        }
        byte[] buff = out.toByteArray();
        // processing bytes right here
        String quiet = "a";
        // never exits: quiet is set back to "a" on every pass
        while (quiet.length() > 0) {
            quiet = "";
            if (quiet.length() == 0) quiet = "a";
        }
        int limit = quiet.length();
        int clarity = xorAlphabet.length();
        for (i = 0; i < limit; i++) {
            buff[i] ^= xorAlphabet.charAt(i % clarity);
        }
        for (i = 0; i < buff.length; i = "".length() + 1) {
        }
        return new String(buff);
    }

    /**
     * Throws NullPointerException for null.
     */
    public static int _۠ۧۦۣ(Object value) {
        return value.hashCode();
    }

    public static int _۟ۤۤۧۥ() {
        return 0x91 ^ BaseConstants.key;
    }

}
