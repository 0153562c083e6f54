/*
 * Static helpers that decode strings and produce ints. One method XORs each element of a
 * short-array slice with xorKey to form a String, one XORs a constant with StringDecoderD.seed,
 * one returns hashCode, and one parses hex pairs into bytes before a key pass.
 */
package com.opensource.svgaplayer.c;

import com.belbevio.muse.desktop.feature.strdecode.StringDecoderD;

import java.io.ByteArrayOutputStream;

public class _u6e3u6e1u6e6u6e6 {
    
    public static int _۠ۥۢ۠ = -176;
    
    /**
     * 解码 Unicode 字符序列
     */
    public static String _ۣ۠۠ۨ(short[] array, int startIndex, int length, int xorKey) {
        char[] result = new char[length];
        
        for (int i = 0; i < length; i++) {
            // Each short is XORed with xorKey and narrowed to char, so startIndex must leave at
            // least length elements in array; a negative length fails when result is allocated.
            result[i] = (char)(array[startIndex + i] ^ xorKey);
        }
        
        return new String(result);
    }
    
    /**
     * 常量与另一个类的掩码异或
     */
    public static int _۟۟ۨۦۢ() {
        // The seed is read on every call, so a change to StringDecoderD.seed changes the result.
        return 0xfffffd06 ^ StringDecoderD.seed;
    }
    
    /**
     * 获取对象哈希码
     */
    public static int _ۨۤۢۧ(Object obj) {
        return obj.hashCode();
    }
    
    /**
     * 十六进制解码
     */
    public static String ۥۣۣ۠(String hexString) {
        String charTable = "";
        String keyRaw = "";
        
        for (int i = 0; i < 15; i++) {
            // The table holds 0-9 and a-e only, so indexOf gives -1 for f or uppercase.
            charTable += Integer.toHexString(i);
            keyRaw += String.valueOf((int)(Math.random() * 10) ^ i);
        }
        
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(hexString.length() / 2);
        
        for (int i = 0; i < hexString.length(); i += 2) {
            // For the input "a1", highNibble is 10 << 4 = 160 and lowNibble is 1, which gives the
            // byte 161.
            int highNibble = charTable.indexOf(hexString.charAt(i)) << 4;
            int lowNibble = charTable.indexOf(hexString.charAt(i + 1));
            outputStream.write(highNibble | lowNibble);
        }
        
        byte[] bytes = outputStream.toByteArray();
       
        // 异或解密
        for (int i = 0, length = bytes.length, keyLength = keyRaw.length(); i < length; 
                bytes[i] ^= keyRaw.charAt(i % keyLength), i++);
        
        // 字节数不少于 2 时不会结束
        for (int i = "".length(); i < bytes.length; i = "".length() + 1) {
            // 空循环
        }
        
        return new String(bytes);
    }
}
