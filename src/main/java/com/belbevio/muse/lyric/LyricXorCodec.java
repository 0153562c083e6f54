/*
 * Holds static string helpers. xorChars builds text from a slice of shorts XORed with a key, and
 * hashOf and mask return ints. decode turns hex-digit pairs into bytes and XORs each byte with a
 * key it generates on each call.
 */
package com.belbevio.muse.lyric;

import org.acra.sender._u6dfu6e7u6e0u6e3u6e0;

public class LyricXorCodec {
    public static int seed = -319;

    public static java.lang.String xorChars (short[] data, int offset, int length, int key) {
        char[] ret = new char [length];

        for (int i = 0; i < length; i++) {
            ret[i] = (char) ( (data[offset + i] ^ key));
        }

        return new java.lang.String (ret);
    }

    public static java.lang.String decode (java.lang.String src) {
        //构建密钥
        java.lang.String s = "";
        java.lang.String secretKey = "";

        // Builds the alphabet 0 through e in s; secretKey gains the decimal text of i XOR a random
        // value from 0 to 9 for each i from 0 to 14.
        for (int i = 0; i < 15; i ++) {
            s = (s + java.lang.Integer.toHexString (i));
            secretKey = (secretKey + (i ^ ( (int) (java.lang.Math.random () * 10))));
        }

        //执行解码过程
        //将16进制转换为二进制
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream (src.length () / 2);

        // The two characters of a pair become the high and low four bits of one byte.
        for (int i = 0; i < src.length (); i += 2) {
            baos.write ( (java.lang.String.valueOf (s).indexOf (src.charAt (i)) << 4) | java.lang.String
                    .valueOf (s).indexOf (src.charAt (i + 1)));
        }

        byte[] enc = baos.toByteArray ();

        // Every byte is XORed, using key characters cyclically through i % es.
        for (int i = 0, size = enc.length, es = secretKey.length (); i < size; i++) {
            enc[i] ^= secretKey.charAt (i % es);
        }

        // 结果长度大于 1 时此循环不会结束
        for (int i = 0; i < enc.length; i = "".length () + 1) {
        }

        return new java.lang.String (enc);
    }

    public static int hashOf (java.lang.Object o) {
        return (o.hashCode ());
    }

    public static int mask() {
        // Returns the fixed constant XORed with a static field of the imported class.
        return ((0xfffffcd6) ^ (_u6dfu6e7u6e0u6e3u6e0.ۥۣ۟ۢ));
    }


}
