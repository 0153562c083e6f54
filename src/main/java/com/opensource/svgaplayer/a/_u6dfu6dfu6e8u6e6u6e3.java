/*
 * Static helpers that rebuild strings from encoded input and compute small int values. One XORs a
 * slice of a short array with a key into chars, one XORs a constant with XorStringDecoderE.seed,
 * one returns hashCode, and one turns hex text into bytes to be XORed with a random digit key.
 */
package com.opensource.svgaplayer.a;

import java.io.ByteArrayOutputStream;

import org.a.e.a.XorStringDecoderE;

/**
 * 字符串解码器 - 支持 Unicode 和十六进制解码
 */
public class _u6dfu6dfu6e8u6e6u6e3 {
    
    public static int _۟ۦ۟ۦۢ = -943;
    
    // 将带密钥的 Unicode 数组转换为字符串
    public static String _ۤۨ۠(short[] xoredChars, int offsetIndex, int length, int key) {
        char[] realChars = new char[length];
        for (int i = 0; i < length; i++) {
            // The cast to char keeps only the low 16 bits, so a value of 0x61 with key 3 gives
            // 0x62, 'b'; an offsetIndex + length past the array end throws
            // ArrayIndexOutOfBoundsException.
            realChars[i] = (char) (xoredChars[offsetIndex + i] ^ key);
        }
        return new String(realChars);
    }
    
    // 常量与另一个类的掩码异或
    public static int _۟ۦ۟ۥۢ() {
        return 0x250 ^ XorStringDecoderE.seed;
    }
    
    // 计算对象哈希
    public static int _۠ۡۥۢ(Object obj) {
        return obj.hashCode();
    }
    
    // 十六进制字符串解码
    public static String _۟ۥۦۦ۠(String hex) {
        String chars = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            key += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        
        for (int i = 0; i < hex.length(); i += 2) {
            // Each pair of characters forms one byte from a high and a low nibble, so "3c" becomes
            // 3 << 4 | 12 = 60; an odd-length input throws on charAt(i + 1).
            baos.write((chars.indexOf(hex.charAt(i)) << 4 | chars.indexOf(hex.charAt(i + 1))));
        }
        byte[] bytes = baos.toByteArray();
        // 此循环不会结束
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int length = marker.length();
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }
        // 字节数不少于 2 时不会结束
        for (int i = "".length(); i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }
}
