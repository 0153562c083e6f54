/*
 * Static routines that decode strings and derive ints. A slice of a short array XORed with one key
 * becomes a String, a constant is XORed with another class's static field, hashCode is passed
 * through, and hex text is read two characters per byte into a buffer.
 */
package com.opensource.svgaplayer.b;

import com.liulishuo.okdownload.core.g.a._u6dfu6e0u6e6u6e3u6e8;

import java.io.ByteArrayOutputStream;

/**
 * 字符串编解码器
 */
public class _u6e7u6e8u6e2u6e6 {
    
    public static int _۟ۤۢۥۥ = 816;
    
    // 将带密钥的 Unicode 数组转换为字符串
    public static String _ۧۥ۠ۢ(short[] xoredChars, int offsetIndex, int length, int key) {
        char[] realChars = new char[length];
        for (int i = 0; i < length; i++) {
            // The short is widened to int before the XOR, and the narrowing to char drops all but
            // the low 16 bits of the result.
            realChars[i] = (char) (xoredChars[offsetIndex + i] ^ key);
        }
        return new String(realChars);
    }
    
    // 常量与另一个类的掩码异或
    public static int _ۧۨۦۦ() {
        return 0x246 ^ _u6dfu6e0u6e6u6e3u6e8._۟۠ۦۢ۟;
    }
    
    // 计算对象的hashCode
    public static int ۦۦۢۥ(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }
    
    // 十六进制解码
    public static String _۟۠ۥۢ(String hex) {
        String chars = "";
        String keys = "";
        
        for (int i = 0; i < 15; i++) {
            chars += Integer.toHexString(i);
            // The key is rebuilt from Math.random on each call, so it changes between calls, and
            // its length runs from 15 to 30 characters, because each random 0-9 XORed with i has
            // one or two digits.
            keys += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        
        for (int i = 0; i < hex.length(); i += 2) {
            // Digits resolve through a table of 0-9 and a-e; f, uppercase or any other character
            // gives -1, and write keeps only the low 8 bits.
            baos.write(chars.indexOf(hex.charAt(i)) << 4 | chars.indexOf(hex.charAt(i + 1)));
        }
        
        byte[] bytes = baos.toByteArray();
        int length = bytes.length;
        int keyLength = keys.length();
        // 数组非空时下标 -1 越界
        while (length > 0) {
            bytes[-1] ^= keys.charAt(-1 % keyLength);
        }
        
        for (int i = "".length(); i < bytes.length; i = "".length() + 1) {
            
        }
        
        return new String(bytes);
    }
}
