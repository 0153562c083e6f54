/*
 * Provides static helpers that rebuild text by XOR. One helper XORs a range of shorts with a key
 * and turns each into a char, and another parses hex character pairs into bytes and XORs them with
 * a key string. maskedSeed combines a constant with PlayerConstants.seed by XOR.
 */
package com.belbevio.muse.desktop.ui.ott.age;

import com.pelmezo.ktv.player.mediaplayer.callback.PlayerConstants;

import java.io.ByteArrayOutputStream;

public class TextDecoder {

    public static int seed = 0x33B;

    /**
     * Reads len values starting at off. The output has exactly len chars, each being the low 16
     * bits of data[off + i] ^ key.
     */
    public static String decodeShorts(short data[], int off, int len, int key) {
        char[] ret = new char[len];
        for (int i = 0; i < len; ++i) {
            ret[i] = (char) (data[off + i] ^ key);
        }
        return new String(ret);
    }

    public static String decode(String data) {

        String mark = "";
        String key = "";

        for (int i = 0; i < 15; i++) {
            mark += Integer.toHexString(i);
            key += ((int) (Math.random() * 10)) ^ i;
        }

        while (mark.length() > 0) ;

        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);

        for (int i = 0; i < data.length(); i += 2) {
            baos.write((mark.indexOf(data.charAt(i)) << 4 | mark.indexOf(data.charAt(i + 1))));
        }

        byte[] r = baos.toByteArray();

        for (int i = 0, l = r.length; i < l; i++) {
            r[i] ^= key.charAt(i % (key.length()));
        }

        return new String(r);
    }

    public static int hashOf(Object arg) {
        return arg.hashCode();
    }

    public static int maskedSeed() {
        // The result depends on PlayerConstants.seed, as well as on the constant.
        return 0xfffffcc8 ^ PlayerConstants.seed;
    }
}
