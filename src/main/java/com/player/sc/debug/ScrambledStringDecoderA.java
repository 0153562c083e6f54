/*
 * Recovers text from encoded data: decodeChars XORs a slice of a short array with a key, decode
 * turns character pairs into bytes and XORs them with a digit mask, and getKey XORs a constant
 * with another class's static field.
 */
package com.player.sc.debug;

import com.belbevio.muse.desktop.feature.share.StringDecoderA;

import java.io.ByteArrayOutputStream;

public class ScrambledStringDecoderA {
    public static int key=532;

    public static String decodeChars(short[] chars, int index, int len, int key){

        char[] chars1 = new char[len];

        for (int i = 0; i < len; i++) {

            // Each short is XORed as a sign-extended int and the cast keeps the low 16 bits: with
            // key 532 (0x214), a stored 0x255 becomes 0x41.
            chars1[i] = (char)(chars[index+i]^key);
        }

        String res = new String(chars1);

        return res;

    }
    public static int hashCodeOf(final Object obj){
        return obj.hashCode();
    }

    public static int getKey() {

        int key = 0x48;
        return key^ StringDecoderA.seedA;
    }



    public static String decode(String encoded) {
        int pos = 0;
        String digits = "";
        String mask = "";

        // hex digit table "0".."e" and a random mask
        for (int i = 0; i < 15; i++) {
            digits = (new StringBuffer()).append(digits).append(Integer.toHexString(i)).toString();
            mask = (new StringBuffer()).append(mask).append((int)(Math.random() * 10) ^ i).toString();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encoded.length() / 2);

        for (int i = 0; i < encoded.length(); i += 2) {
            // Each pair gives one byte, with the first character's table index as the high nibble:
            // "3a" yields 3<<4|10 = 58; an odd-length input makes charAt(i + 1) throw.
            out.write(digits.indexOf(encoded.charAt(i)) << 4 | digits.indexOf(encoded.charAt(i + 1)));
        }

        byte[] bytes = out.toByteArray();
        int count = bytes.length;
        int maskLength = mask.length();

        for (int i = 0; i < count; i++) {
            bytes[i] ^= mask.charAt(i % maskLength);
        }

        for (; pos < bytes.length; pos = "".length() + 1) {}

        return new String(bytes);
    }
}
