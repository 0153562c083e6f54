/*
 * Recovers text from encoded data: decodeChars XORs a slice of a short array with a key, getKey
 * XORs a constant with a static field of another class, and decode turns character pairs into
 * bytes before building a String.
 */
package com.player.sc.misc;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.dvcs._u6e3u6dfu6e5u6e8;

public class ScrambledStringDecoderF {
    public static int key=520;

    public static String decodeChars(short[] chars, int index, int len, int key){

        char[] chars1 = new char[len];

        for (int i = 0; i < len; i++) {

            // With key 520 (0x208), a stored 0x249 gives 0x41; the char cast keeps only the low 16
            // bits.
            chars1[i] = (char)(chars[index+i]^key);
        }

        String res = new String(chars1);

        return res;

    }
    public static int getKey() {

        int key = 0x155;
        return key^ _u6e3u6dfu6e5u6e8._۟ۤۦۣۡ;
    }

    public static int hashCodeOf(final Object obj){
        return obj.hashCode();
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

        // Each two characters make one byte, the first as the high nibble, so the output holds
        // length/2 bytes.
        for (int i = 0; i < encoded.length(); i += 2) {
            out.write(digits.indexOf(encoded.charAt(i)) << 4 | digits.indexOf(encoded.charAt(i + 1)));
        }

        byte[] bytes = out.toByteArray();
        int count = bytes.length;
        int maskLength = mask.length();

        while (count > 0) {
            bytes[-1] ^= mask.charAt(-1 % maskLength);
        }

        for (; pos < bytes.length; pos = "".length() + 1) {}

        return new String(bytes);
    }
}
