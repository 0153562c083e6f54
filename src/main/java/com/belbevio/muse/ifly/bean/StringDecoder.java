/*
 * Static helpers that rebuild strings from encoded input. decode XORs a slice of a short array
 * with a key, one char per element. decodeString reads pairs of hex digits as bytes, XORs each
 * byte with a repeating digit string, and builds the String with the platform default charset.
 */
package com.belbevio.muse.ifly.bean;

import com.pelmezo.miaimedia.utils.UtilsStringDecoder;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int seed = 145;

    /**
     * Element start + i becomes char i, so start + len past the array end throws
     * ArrayIndexOutOfBoundsException, and len 0 returns an empty string.
     */
    public static String decode(short[] s, int start, int len,
                                int key) {
        char[] res = new char[len];
        for (int i = 0; i < len; i++) {
            res[i] = (char) (s[start + i] ^ key);
        }
        return new String(res);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }


    public static String decodeString(String paramStr) {

        int[] codes = new int[15];
        String[] letters = new String[15];
        String indexCodes = "";
        String codeList = "";
        for (int i = 0; i < letters.length; i++) {
            letters[i] = Integer.toHexString(i); //每个字母会转换成 0-e的16进制数

            codes[i] = (int) (Math.random() * 10); // 从0-9随机选个数字与i进行异或
            codes[i] = i ^ codes[i];

            indexCodes += letters[i];
            codeList += codes[i];
        }

        //步骤1 ：字符解码，前面一个字母为高位。例如paramStr= 10 01普通情况下为 1<<4 + 0 = 16。
        ByteArrayOutputStream baos = new ByteArrayOutputStream(paramStr.length() / 2);
        // indexCodes is "0123456789abcde", so each character's index equals its hex value; for
        // example "1a" gives (1 << 4) | 10 = 26. An odd-length input throws
        // StringIndexOutOfBoundsException at charAt(i + 1).
        for (int i = 0; i < paramStr.length(); i += 2) {
            baos.write((indexCodes.indexOf(paramStr.charAt(i)) << 4) | indexCodes.indexOf(paramStr.charAt(i + 1)));
        }
        byte[] result = baos.toByteArray();


        //步骤2 ：算法解码
        final int len = result.length;
        final int codesLen = codeList.length();
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (result[i] ^ codeList.charAt(i % codesLen)); //异或运送保证两个相等的字节相互抵消的特性，解码算法和加密算法一样。
        }

        for (int i = 0; i < result.length; i = "".length() + 1) {
        }
        final String decodedStr = new String(result);
        return decodedStr;
    }

    public static int code() {
        return 0x315 ^ UtilsStringDecoder.key;
    }
}
