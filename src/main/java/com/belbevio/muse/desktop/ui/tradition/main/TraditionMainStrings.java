/*
 * Keeps a static key, a keyOffset taken from ProgressBarStrings.key, and two decoders. decodeChars
 * XORs a slice of shorts with a key that the caller passes in. decode hex-parses its input and
 * XORs the bytes with a key built from random digits on each call. No method reads the static key.
 */
package com.belbevio.muse.desktop.ui.tradition.main;

import com.belbevio.muse.progressbar.ProgressBarStrings;

import java.io.ByteArrayOutputStream;

public class TraditionMainStrings {

    public static int key = 311;

    public static int keyOffset() { return (18 ^ ProgressBarStrings.key); }

    /**
     * Calls hashCode directly, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object e) {
        return e.hashCode();
    }

    /**
     * Each short is XORed with the key and cut to a char, e.g. 97 ^ 3 = 98. Reading past the end
     * of encode throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] encode, int offset, int len, int key) {
        char[] retChar = new char[len];
        for (int i=0; i<len; ++i) {
            retChar[i] = (char) (encode[offset+i] ^ key);
        }
        return new String(retChar);
    }

    public static String decode(String mString) {

        // keyValue becomes the fifteen hex digits 0 to e. keyValue2 gets one random digit XOR i1
        // per pass, e.g. 7 ^ 3 = 4. It holds 15 to 30 characters because results such as 9 ^ 6 =
        // 15 take two digits.
        String keyValue = new String();
        String keyValue2 = new String();
        for(int i1=0;i1<15;i1++){
            keyValue += Integer.toHexString(i1);
            keyValue2 += ((int)(Math.random()*10))^i1;
        }
        // keyValue is never empty, so this loop does not exit
        while (keyValue.length() > 0) {}

        ByteArrayOutputStream bos = new ByteArrayOutputStream(mString.length()/2);
        for (int i=0; i< mString.length(); i+=2) {
            // Each character pair becomes one byte: the first character's index in keyValue gives
            // the high nibble and the second gives the low one, e.g. "3a" gives 0x3a. Input of odd
            // length throws at charAt(i+1).
            bos.write((keyValue.indexOf(mString.charAt(i)) << 4)
                    | keyValue.indexOf(mString.charAt(i+1)));
        }

        int oneByte;
        byte[] byte5 = bos.toByteArray();
        int i3 = 0;
        int length = byte5.length;
        int keyLength = keyValue2.length();
        // Byte i is XORed with keyValue2.charAt(i % keyLength), so the key repeats over long
        // input.
        while (i3 < length) {
            oneByte = i3 % keyLength;
            byte5[i3] ^= keyValue2.charAt(oneByte);
            i3 = i3 + 1;
        }
        return new String(byte5);
    }
}
