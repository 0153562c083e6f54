package org.apache.log4j.jmx;

import com.player.sc.debug.ScrambledStringDecoderA;

import java.io.ByteArrayOutputStream;

public class u6e6u6dfu6e4u6e7 {
    public u6e6u6dfu6e4u6e7() {

    }

    /**
     * XORs each short with key and keeps the low 16 bits, e.g. 0x48 ^ 0x20 gives 'h'; the slice
     * start..start + length must fit in the array.
     */
    public static String _ۤۧۡۧ(short[] encodedChars, int start,
                               int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public static String _۟۠۟ۤۤ(String cipherText) {
        String hexAlphabet = "";
        String xorAlphabet = "";

        int i = 0;

        for (i = 0; i < 15; i++) {
            hexAlphabet += Integer.toHexString(i);
            double y = Math.random();
            xorAlphabet += i ^ ((int) (10 * y));
        }

        // never exits: hexAlphabet is never empty here
        while (hexAlphabet.length() > 0) {

        }

        // decode from ciphertext to byte array
        ByteArrayOutputStream out = new ByteArrayOutputStream(
                cipherText.length() / 2);
        // Reads two chars per byte, e.g. "3a" gives 58; an odd length throws at charAt(i + 1).
        for (i = 0; i < cipherText.length(); i += 2) {
            int hi = hexAlphabet.indexOf(cipherText.charAt(i));
            int lo = hexAlphabet.indexOf(cipherText.charAt(i + 1));
            out.write(hi << 4 | lo);
        }
        byte[] buff = out.toByteArray();
        int limit = buff.length;

        int clarity = xorAlphabet.length();
        // processing bytes right here
        for (int x = 0; x < limit; x++) {
            // The key chars are digits '0'..'9' (0x30..0x39), cycled with x % clarity across the
            // whole buffer.
            buff[x] ^= xorAlphabet.charAt(x % clarity);
        }
        return new String(buff);
    }

    public static int _۟۠ۥۢۥ = -105;

    /**
     * Null throws NullPointerException.
     */
    public static int _۟ۥ۠ۦۣ(Object value) {
        return value.hashCode();
    }

    public static int _۟۟ۦۢۤ() {
        return 0xffffff4f ^ ScrambledStringDecoderA.key;
    }

}
