/*
 * Holds static string helpers. xorChars turns a slice of a short array into text by XORing each
 * element with a key, hashOf returns an object's hash code and mask combines a constant with a
 * field of the imported class. decodeText reads pairs of hex digits into bytes and XORs them with
 * a key it generates on each call.
 */
package com.belbevio.muse.localserver.codec;

import androidx.appcompat.view._u6e0u6e1u6e3u6e1;

public class TextCodec {
    public static int seed = -570;

    /**
     * Reads data[offset] through data[offset + length - 1]; an offset or length past the end of
     * the array throws ArrayIndexOutOfBoundsException.
     */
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

    public static int mask () {
        return ( (0xfffffd56) ^ (_u6e0u6e1u6e3u6e1._ۡۡۡۨ));
    }

    public static java.lang.String decodeText (java.lang.String src) {
        //构建密钥
        java.lang.String s = "";
        java.lang.String secretKey = "";

        // Each pass adds one digit, 0 through e, to s, so s ends with 15 characters whose
        // positions equal their hex values. Each pass also appends the decimal text of i XOR a
        // random value from 0 to 9 to secretKey.
        for (int i = 0; i < 15; i ++) {
            s = (s + java.lang.Integer.toHexString (i));
            secretKey = (secretKey + (i ^ ( (int) (java.lang.Math.random () * 10))));
        }

        // s 不为空，此循环不会结束
        while (s.length () > 0) {
        }

        //执行解码过程
        //将16进制转换为二进制
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream (src.length () / 2);

        // Each pair of characters becomes one byte: the first character's position in s gives the
        // high four bits and the second's gives the low four.
        for (int i = 0; i < src.length (); i += 2) {
            baos.write ( (java.lang.String.valueOf (s).indexOf (src.charAt (i)) << 4) | java.lang.String
                    .valueOf (s).indexOf (src.charAt (i + 1)));
        }

        byte[] enc = baos.toByteArray ();

        for (int i = 0, size = enc.length, es = secretKey.length (); i < size; i++) {
            enc[i] ^= secretKey.charAt (i % es);
        }

        return new java.lang.String (enc);
    }


}
