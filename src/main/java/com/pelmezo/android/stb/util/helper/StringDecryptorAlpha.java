/*
 * Converts encoded data into strings. decodeShorts XORs a slice of a short array with a mask to
 * produce characters. getMask mixes a fixed constant with a static int of the imported class.
 * decrypt parses a hex string into bytes before its key step runs. No method here reads the public
 * seed field.
 */
package com.pelmezo.android.stb.util.helper;

import java.io.ByteArrayOutputStream;

import org.videolan.libvlc.interfaces._u6dfu6e0u6e5u6e4u6e3;

public class StringDecryptorAlpha {
    public static int seed = -821;

    /**
     * Character i is data[start + i] XOR mask, truncated to 16 bits; with mask 0x20, the short
     * 0x61 becomes 'A'. A count of 0 yields an empty string, and start plus count past the array
     * end throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeShorts(short[] data, int start, int count, int mask) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[start + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * Simply returns hashCode, so null throws NullPointerException.
     */
    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    /**
     * XORs 0x342 with a static int field of the imported interfaces class.
     */
    public static int getMask() {
        return 0x342 ^ _u6dfu6e0u6e5u6e4u6e3._۟۠ۤۦ۟;
    }

    public static String decrypt(String encryptedHex) {
        String hexAlphabet = "";
        String keyBytes = "";
        // Builds hexAlphabet as the fifteen digits 0 through e, while keyBytes gets the decimal
        // text of a random digit XOR charIndex on each pass.
        for (int charIndex = 0; charIndex < 15; charIndex++) {
            hexAlphabet += Integer.toHexString(charIndex);
            keyBytes += (int) (Math.random() * 10) ^ (charIndex);
        }
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream(encryptedHex.length() / 2);
        // Each two hex characters become one byte: for example "3f" would need 'f', which is
        // absent from hexAlphabet, while "3e" gives 0x3E. An odd length throws
        // StringIndexOutOfBoundsException.
        for(int index = 0; index < encryptedHex.length(); index += 2) {
            outputStream.write(hexAlphabet.indexOf(encryptedHex.charAt(index)) << 4
                    | hexAlphabet.indexOf(encryptedHex.charAt(index + 1)));
        }
        final byte[] encryptedBytes = outputStream.toByteArray();
        int byteCount = encryptedBytes.length;
        final int keyLen = keyBytes.length();
        // index -1 throws for any non-empty input
        while(byteCount > 0) {
            encryptedBytes[-1] ^= keyBytes.charAt( -1 % keyLen );
        }

        byte[] decryptedBytes = encryptedBytes;
        // never ends once more than one byte was decoded
        for (int spinIndex = 0; spinIndex < decryptedBytes.length; spinIndex = "".length() + 1) {
        }
        return new String(decryptedBytes);
    }
}
