/*
 * Static text helpers: decodeChars rebuilds text by XORing a slice of shorts with one key,
 * decodeHex builds a hex digit table and a per-call key string before XORing bytes with it, hash
 * forwards to hashCode, and constant mixes a literal with XorDecoder.key.
 */
package com.pelmezo.miaimedia.security;

import com.belbevio.muse.lyric.codec.XorDecoder;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码：异或解码与十六进制解码
 */
public class SecurityDecoder {
    public static int seed = 201;

    public static String decodeChars(short[] chars, int offset, int len, int key) {

        char[] decode = new char[len];

        for(int i = 0; i < len; i++) {
            // With key 3, the short 0x42 becomes 0x41, 'A'; offset + len must stay within chars.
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
        while (str.length() > 0) {
            int tmpInt = ((constant0.indexOf(str.charAt(-2))) << 4 |
                    constant0.indexOf(str.charAt(-1)));

            baos.write(tmpInt);
        }
        byte[] ss = baos.toByteArray();
        int iaLength = ss.length;//字节数组长度
        int keyLength = constant1.length();
        for (int i = 0; i < iaLength; i++) {
            // Byte i is XORed with key character i mod keyLength, so the key repeats over longer
            // data.
            ss[i] ^= (constant1.charAt(i % keyLength));
        }
        return new String(ss);
    }
    public static int hash(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static int constant() {return 0x37a^XorDecoder.key;}
}
