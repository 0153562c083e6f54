/*
 * Provides decodeShorts, which XORs a short slice with an int key into chars; key(), which XORs a
 * literal with DataConstants.value, so its result depends on that constant; and decodeHex, which
 * parses hex pairs into a byte stream before masking. The methods are static and independent, and
 * can be called in any order.
 */
package org.alvilin.codec.two;

import com.google.support.data.DataConstants;

import java.io.ByteArrayOutputStream;

/** 整数密钥XOR字符数组解码器 - int类型密钥版本 */
public class KeyedHexDecoder {

    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int j = 0; j < len; j++) {
            chars[j] = (char)(data[offset + j] ^ key);
        }
        return new String(chars);
    }

    public static int magic = 0x1b8;
    public static int key() {
        return -0xf7 ^ DataConstants.value;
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
            // Each pair becomes one byte, e.g. "4a" gives 4 << 4 | 10 = 0x4a; write keeps only the
            // low 8 bits of its int.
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
}
