/*
 * Offers static decoding helpers: decodeShorts XORs each short of data from offset up to offset +
 * len with an int key and returns the chars, key() XORs a literal with LibConstants.value, and
 * decodeHex parses two hex characters per byte before its mask step. hash forwards to hashCode.
 */
package org.alvilin.codec.one;

import com.github.hiteshsondhi88.libffmpeg.LibConstants;

import java.io.ByteArrayOutputStream;

/** 整数密钥XOR字符数组解码器 - int类型密钥版本 */
public class ShortArrayDecoder {

    /**
     * Throws ArrayIndexOutOfBoundsException when offset + len passes the array end, and
     * NegativeArraySizeException when len is negative.
     */
    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int j = 0; j < len; j++) {
            chars[j] = (char)(data[offset + j] ^ key);
        }
        return new String(chars);
    }

    public static String decodeHex(String hex) {
        String hd = "";
        String ed = "";
        for(int y=0;y<15;y++) {
            hd += Integer.toHexString(y);
            ed += String.valueOf((int) (Math.random() * 10) ^ y);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            b.write((hd.indexOf(hex.charAt(i)) << 4 | hd.indexOf(hex.charAt(i + 1))));
        }
        byte[]bytes = b.toByteArray();
        int l = bytes.length;
        int len = ed.length();
        // throws for any non-empty input
        while(l>0){
            bytes[-1]^=ed.charAt(-1%len);
        }
        for(int j=0;j<bytes.length;j="".length()+1){}
        return new String(bytes);
    }


    public static int hash(Object o) {
        return o.hashCode();
    }

    public static int magic = 0xfffffcb0;
    public static int key() {
        return 0x2a5 ^ LibConstants.value;
    }

}
