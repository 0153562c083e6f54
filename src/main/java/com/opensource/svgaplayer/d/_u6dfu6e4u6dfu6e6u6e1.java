/*
 * Static helpers for turning encoded data into text and ints. A slice of encodedArray is XORed
 * char by char with key, a constant is XORed with ArrayMaskCodec.bias, an object's hashCode is
 * returned, and a hex string is split into nibbles, packed into bytes and then meant for an XOR
 * with a digit key.
 */
package com.opensource.svgaplayer.d;

import app.support.ArrayMaskCodec;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e4u6dfu6e6u6e1 {
    
    public static int _۟۟ۦ۠ = 235;
    
    // 运行时解码字符
    public static String _۟ۢۥۢۧ(short[] encodedArray, int offset, int length, int key) {
        char[] decoded = new char[length];
        
        for (int i = 0; i < length; i++) {
            // offset + length must stay within encodedArray; with key 5, a short of 0x66 yields
            // 0x63, 'c', and key bits above 16 are dropped by the char cast.
            decoded[i] = (char) (encodedArray[offset + i] ^ key);
        }
        
        return new String(decoded);
    }
    
    // 哈希计算
    public static int _۟ۡۥۤۨ(Object obj) {
        return obj.hashCode();
    }
    
    // 常量与另一个类的掩码异或
    public static int _ۢۥۨۧ() {
        // XOR is its own inverse, so result ^ 0x14d recovers ArrayMaskCodec.bias.
        return 0x14d ^ ArrayMaskCodec.bias;
    }
    
    // 十六进制解码
    public static String _ۣ۟۟ۥۤ(String hexString) {
        String charTable = "";
        String keyString = "";
        
        for (int i = 0; i < 15; i++) {
            charTable += Integer.toHexString(i);
            // Each key entry is a random 0-9 XORed with i, so the key differs per call and is 15
            // to 30 characters long.
            keyString += String.valueOf((int) (Math.random() * 10) ^ i);
        }
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hexString.length() / 2);
        
        for (int i = 0; i < hexString.length(); i += 2) {
            int highNibble = charTable.indexOf(hexString.charAt(i));
            int lowNibble = charTable.indexOf(hexString.charAt(i + 1));
            // "4f" cannot decode as expected, since 'f' is absent from charTable and indexOf
            // returns -1.
            buffer.write((highNibble << 4) | lowNibble);
        }
        
        byte[] bytes = buffer.toByteArray();
        
        // 此循环不会结束
        String dummy = "a";
        while (dummy.length() > 0) {
            dummy = "";
            if ("".length() == dummy.length()) {
                dummy = "a";
            }
        }
        
        int length = dummy.length();
        int keyLength = keyString.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= keyString.charAt(i % keyLength);
        }
        
        // 填充循环，字节数不少于 2 时不会结束
        for (int i = "".length(); i < bytes.length; i = "".length() + 1) {
            // 空操作
        }
        
        return new String(bytes);
    }
}
