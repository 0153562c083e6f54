/*
 * Holds static string helpers. xorChars XORs a slice of shorts into chars, and hashOf and mask
 * return ints. decode parses pairs of hex digits into bytes, then XORs a leading run of those
 * bytes with a key built from random values.
 */
package com.belbevio.muse.lyric;

import com.github.hiteshsondhi88.libffmpeg._u6dfu6e4u6dfu6e7u6e7;

/**
 * 字符串解码
 */
public class LyricTextDecoder {
    /**
     * The parameter of the same name in xorChars shadows this field inside that method.
     */
    public static int offset = 268;

    public static java.lang.String xorChars (short[] data, int offset, int length, int key) {
        char[] ret = new char [length];

        for (int i = 0; i < length; i++) {
            ret[i] = (char) ( (data[offset + i] ^ key));
        }

        return new java.lang.String (ret);
    }

    public static int hashOf (java.lang.Object o) {
        return (o.hashCode ());
    }

    public static int mask() {
        return ((0xfffffd36) ^ (_u6dfu6e4u6dfu6e7u6e7._ۣ۟ۡۥۦ));
    }

    public static java.lang.String decode (java.lang.String src) {
        //构建密钥
        java.lang.String s = "";
        java.lang.String secretKey = "";

        // s collects the digits 0 through e; secretKey appends, for each i from 0 to 14, the
        // decimal text of i XOR a random value from 0 to 9.
        for (int i = 0; i < 15; i ++) {
            s = (s + java.lang.Integer.toHexString (i));
            secretKey = (secretKey + (i ^ ( (int) (java.lang.Math.random () * 10))));
        }

        //执行解码过程
        //将16进制转换为二进制
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream (src.length () / 2);

        // Each character pair maps to one byte: the first character's position in s is the high
        // four bits and the second's is the low four.
        for (int i = 0; i < src.length (); i += 2) {
            baos.write ( (java.lang.String.valueOf (s).indexOf (src.charAt (i)) << 4) | java.lang.String
                    .valueOf (s).indexOf (src.charAt (i + 1)));
        }

        byte[] enc = baos.toByteArray ();

        java.lang.String r = "a";

        // r 始终不为空，此循环不会结束
        while (r.length () > 0) {
            r = "";

            if (r.length () == 0) {
                r = "a";
            }
        }

        java.lang.String secure = r;

        // The loop bound is secure's length rather than enc's, so only as many leading bytes as
        // secure has characters are XORed, each with secretKey.charAt(i % es).
        for (int i = 0, size = secure.length (), es = secretKey.length (); i < size; i++) {
            enc[i] ^= secretKey.charAt (i % es);
        }

        for (int i = 0; i < enc.length; i = "".length () + 1) {
        }

        return new java.lang.String (enc);
    }


}
