package org.acra.legacy;

import com.belbevio.muse.desktop.ui.video.videoview.widget.VideoViewConstants;

import java.io.ByteArrayOutputStream;

public class _u6e8u6e7u6e4u6e3 {

    public _u6e8u6e7u6e4u6e3() {

    }


    public static int _ۣۣ۟ۢۧ = 320;
    /**
     * Every output char is encodedChars[start + i] ^ key cut to 16 bits, so short 0x48 with key
     * 0x20 gives 'h'. A negative length throws NegativeArraySizeException.
     */
    public static String _ۣ۠۟ۡ(short[] encodedChars, int start,
                               int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String _ۡۥۦۧ(String cipherText) {
        String hexAlphabet = "";
        String xorAlphabet = "";

        int i = 0;

        // Each appended value i ^ r stays within 0..15 and is written as decimal text, so this key
        // string is built only of '0'..'9'.
        for (i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            double y = Math.random();
            xorAlphabet += i ^ ((int) (10 * y));
        }

        // decode from ciphertext to byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream(cipherText.length() / 2);
        // High nibble first, e.g. "3a" gives 3 << 4 | 10 = 58; ByteArrayOutputStream.write keeps
        // only the low 8 bits.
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
     * A null value throws NullPointerException.
     */
    public static int _۟ۢۨ۠ۧ(Object value) {
        return value.hashCode();
    }

    public static int _۟ۡۨ۟ۨ() {
        return 0xffffffd6 ^ VideoViewConstants.key;
    }

}
