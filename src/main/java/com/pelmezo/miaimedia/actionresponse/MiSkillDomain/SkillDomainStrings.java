/*
 * Static text helpers: decodeChars rebuilds a string by XORing a slice of shorts with one key,
 * decodeHex builds a hex digit table and a per-call key string and then XORs the collected bytes
 * with that key, constant mixes a literal with HexXorDecoderB.seed, and hash forwards to hashCode.
 * The methods share no state.
 */
package com.pelmezo.miaimedia.actionresponse.MiSkillDomain;

import c.text.codec.HexXorDecoderB;

import java.io.ByteArrayOutputStream;

/**
 * 字符串解码：异或解码与十六进制解码
 */
public class SkillDomainStrings {
    public static int seed = 926;

    public static String decodeChars(short[] chars, int offset, int len, int key) {

        char[] decode = new char[len];

        for(int i = 0; i < len; i++) {
            // Each short is XORed with key and the cast keeps the low 16 bits, so 0x43 ^ 2 gives
            // 0x41, 'A'; offset + len must not exceed chars.length.
            decode[i] = (char)(chars[offset + i] ^ key);
        }

        return new String(decode);
    }

    public static int constant() {return 0x358^HexXorDecoderB.seed;}

    public static int hash(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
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
            ss[i] ^= (constant1.charAt(i % keyLength));
        }
        return new String(ss);
    }
}
