/*
 * Static text helpers: decodeChars XORs a slice of shorts with a key, decodeHex parses hex pairs
 * into bytes and XORs them with a key string rebuilt randomly on each call, constant mixes a
 * literal with FeatureCodecStrings.key, and hash forwards to hashCode.
 */
package com.pelmezo.miaimedia.security;

import com.belbevio.muse.desktop.feature.codec.strings.FeatureCodecStrings;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码：异或解码与十六进制解码
 */
public class SecurityStrings {
    public static int seed = -68;

    public static String decodeChars(short[] chars, int offset, int len, int key) {

        char[] decode = new char[len];

        for(int i = 0; i < len; i++) {
            decode[i] = (char)(chars[offset + i] ^ key);
        }

        return new String(decode);
    }

    public static int constant() {return 0x2ee^FeatureCodecStrings.key;}

    public static int hash(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHex(String str) {
        String constant0 = "", constant1 = "";
        for (int i = 0; i < 15; i++) {
            constant0 += Integer.toHexString(i);
            // The key piece for i is a random digit XORed with i, for example 7 ^ 8 = 15 appends
            // "15", so the key string varies in length.
            constant1 += (int) (Math.random() * 10) ^ (i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(str.length() / 2);
        //将16进制的数据转为数组，准备开始解密
        for (int i = 0; i < str.length(); i += 2) {
            // Each pair becomes one byte, for example "3b" gives 3 << 4 | 11 = 59.
            int tmpInt = ((constant0.indexOf(str.charAt(i))) << 4 |
                    constant0.indexOf(str.charAt(i + 1)));
            baos.write(tmpInt);
        }
        byte[] ss = baos.toByteArray();
        int iaLength = ss.length;//字节数组长度
        int keyLength = constant1.length();
        for (int i = 0; i < iaLength; i++) {
            // Each byte is XORed with the char code of key character i mod keyLength; the final
            // String uses the platform default charset.
            ss[i] ^= (constant1.charAt(i % keyLength));
        }
        int i = 0;
        for (; i < ss.length; i = "".length() + 1) {}
        return new String(ss);
    }
}
