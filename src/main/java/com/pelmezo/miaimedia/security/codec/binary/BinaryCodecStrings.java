/*
 * Static text helpers: decodeChars XORs a slice of shorts with a key, decodeHex parses hex pairs
 * into bytes and XORs them with a key string built from Math.random on each call, hash forwards to
 * hashCode, and constant mixes a literal with _u6e7u6e2u6e8u6e4.seed.
 */
package com.pelmezo.miaimedia.security.codec.binary;

import androidx.core.e._u6e7u6e2u6e8u6e4;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码：异或解码与十六进制解码
 */
public class BinaryCodecStrings {
    public static int seed = -335;

    public static String decodeChars(short[] chars, int offset, int len, int key) {

        char[] decode = new char[len];

        for(int i = 0; i < len; i++) {
            // For example, short 0x70 with key 0x10 yields 0x60; offset + len must not exceed
            // chars.length.
            decode[i] = (char)(chars[offset + i] ^ key);
        }

        return new String(decode);
    }

    public static String decodeHex(String str) {
        String constant0 = "", constant1 = "";
        for (int i = 0; i < 15; i++) {
            constant0 += Integer.toHexString(i);
            constant1 += (int) (Math.random()*10) ^ (i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        //将16进制的数据转为数组，准备开始解密
        for (int i = 0; i < str.length(); i += 2) {
            // Reads two characters per step, so an odd-length str makes charAt(i + 1) throw
            // StringIndexOutOfBoundsException.
            int tmpInt = ((constant0.indexOf(str.charAt(i))) << 4 |
                    constant0.indexOf(str.charAt(i + 1)));
            baos.write(tmpInt);
        }
        byte[] ss = baos.toByteArray();
        int iaLength = ss.length;//字节数组长度
        int keyLength = constant1.length();
        for (int i = 0; i < iaLength; i++) {
            // The key index wraps with i mod keyLength, so bytes past the key length reuse its
            // characters from the start.
            ss[i] ^= (constant1.charAt(i % keyLength));
        }
        int i = 0;
        for (; i < ss.length; i = "".length() + 1) {}
        return new String(ss);
    }
    public static int hash(Object obj) {
        return obj.hashCode();
    }

    public static int constant() {return 0x8a^_u6e7u6e2u6e8u6e4.seed;}
}
