/*
 * Static helpers that decode strings and derive ints. A short-array slice is XORed with key into
 * chars, a constant is XORed with SystemStringCipher.seed, hashCode is forwarded, and a hex string
 * is parsed into bytes that are XORed with a digit key built from Math.random.
 */
package com.opensource.svgaplayer.d.a;

import com.belbevio.keyboard.ui.system.SystemStringCipher;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e2u6e2u6e6 {
    
    public static int _۟ۦۧۦۤ = -764;
    
    // 运行时解码字符串
    public static String _۟ۥ۠۠ۥ(short[] encodedArray, int offset, int length, int key) {
        char[] decoded = new char[length];
        
        for (int i = 0; i < length; i++) {
            // The short is sign-extended, XORed with key and cut to 16 bits; offset + length
            // beyond encodedArray throws.
            decoded[i] = (char) (encodedArray[offset + i] ^ key);
        }
        
        return new String(decoded);
    }
    
    // 常量与另一个类的掩码异或
    public static int _ۧۢۡ۠() {
        // Reading SystemStringCipher.seed here, and not caching it, means the result follows any
        // later change to that field.
        return 0xfffffed7 ^ SystemStringCipher.seed;
    }
    
    // 系统哈希计算
    public static int _ۡۧۢۦ(Object obj) {
        return obj.hashCode();
    }
    
    // 十六进制解码函数
    public static String _۟ۦۡۢ۟(String encodedString) {
        String charTable = "";
        String keyString = "";
        
        // 构建字符表和密钥表
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            // The key has one or two digits per step, so it is 15 to 30 characters and changes on
            // every call.
            keyString += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        
        // 字符表非空，此循环不会结束
        while (charTable.length() > 0) {
        
        }
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encodedString.length() / 2);
        
        // 解码字符串
        for (int i = 0; i < encodedString.length(); i += 2) {
            int highNibble = charTable.indexOf(encodedString.charAt(i));
            int lowNibble = charTable.indexOf(encodedString.charAt(i + 1));
            buffer.write((highNibble << 4) | lowNibble);
        }
        
        byte[] byteArray = buffer.toByteArray();
        
        // 应用密钥
        int len = byteArray.length;
        int keyLen = keyString.length();
        for (int i = 0; i < len; i++) {
            // Key characters repeat through i % keyLen, and each byte is XORed with the char code
            // of a digit, so '5' applies 53.
            byteArray[i] ^= keyString.charAt(i % keyLen);
        }
        
        return new String(byteArray);
    }
}
