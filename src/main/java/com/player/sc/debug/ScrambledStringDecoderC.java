/*
 * Recovers text from encoded data: decodeChars XORs a slice of a short array with a key, getKey
 * XORs a negative constant with a static field of another class, and decode turns character pairs
 * into bytes and builds a String from them.
 */
package com.player.sc.debug;

import com.belbevio.muse.ifly.CodecUtil;

import java.io.ByteArrayOutputStream;

public class ScrambledStringDecoderC {
    /**
     * Not read by decodeChars, whose own key parameter hides this field inside that method.
     */
    public static int key=-134;

    public static String decodeChars(short[] chars, int index, int len, int key){

        char[] chars1 = new char[len];

        for (int i = 0; i < len; i++) {

            chars1[i] = (char)(chars[index+i]^key);
        }

        String res = new String(chars1);

        return res;

    }
    public static int hashCodeOf(final Object obj){
        return obj.hashCode();
    }

    public static int getKey() {

        // 0xfffffc63 has the sign bit set, so as an int it is -925, and the XOR result is negative
        // unless the seed's sign bit is also set.
        int key = 0xfffffc63;
        return key^ CodecUtil.seed;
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
            // Turns each pair of characters into one byte, with the first character as the high
            // nibble.
            out.write(digits.indexOf(encoded.charAt(i)) << 4 | digits.indexOf(encoded.charAt(i + 1)));
        }

        byte[] bytes = out.toByteArray();
        String marker = "a";

        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }

        int count = marker.length();
        int maskLength = mask.length();

        for (int i = 0; i < count; i++) {
            bytes[i] ^= mask.charAt(i % maskLength);
        }

        for (; pos < bytes.length; pos = "".length() + 1) {}

        return new String(bytes);
    }
}
