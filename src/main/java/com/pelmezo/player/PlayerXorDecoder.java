/*
 * Decodes strings two ways: decodeChars XORs a slice of shorts with a mask, and decode reads a hex
 * string into bytes, XORs a leading run of them with a key string built in the same call and
 * returns a String. The methods keep no shared state, and the public key field is not read here.
 */
package com.pelmezo.player;

import com.belbevio.muse.lyric.LyricTextDecoder;

import java.io.ByteArrayOutputStream;

public class PlayerXorDecoder {
    public static int key = -496;
    /**
     * chars must hold at least size + count entries; mask 0x20 maps 0x61 to 0x41.
     */
    public static String decodeChars(short[] chars, int size, int count, int mask) {
        char[] newChars = new char[count];
        for (int i = 0; i < count; i++) {
            newChars[i] = (char) (chars[size + i] ^ mask);
        }
        return new String(newChars);
    }

    /**
     * Throws NullPointerException for null.
     */
    public static int hashOf(final Object o) {
        return o.hashCode();
    }
    /**
     * Reads the other class's static field on each call.
     */
    public static int getConstant() {  return 0x273 ^ LyricTextDecoder.offset;}

    public static String decode(String encoded)  {
        int index = 0;
        String SM = "";
        String charsXMeghedAgg = "";

        // SM gains the hex digits for 0 to 14; the key gains one or two decimal digits per step.
        for (int i = 0; i < 15; i++) {
            SM += Integer.toHexString(i);
            charsXMeghedAgg += (i ^ ((int) (Math.random() * 10)));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // High digit first, so "3a" becomes 58; an odd-length string throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < encoded.length(); i += 2) {
            bos.write((SM.indexOf(encoded.charAt(i)) << 4) | SM.indexOf(encoded.charAt(i + 1)));
        }

        byte[] ba = bos.toByteArray();

        // never leaves the loop: randUo is always set back to "a"
        String randUo = "a";
        while (randUo.length() > 0) {
            randUo = "";
            if ("".length() == 0) {
                randUo = "a";
            }
        }

        int xorLength = randUo.length();
        int keyLength = charsXMeghedAgg.length();
        // Only the first xorLength bytes change.
        for (int i = 0; i < xorLength; i++) {
            ba[i] ^= charsXMeghedAgg.charAt(i % keyLength);
        }

        // never ends when the result has two or more bytes
        for (; index < ba.length; index = "".length() + 1) {}
        // Uses the platform default charset.
        return new String(ba);
    }
}
