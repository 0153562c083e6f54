package com.bumptech.glide.integration.okhttp3;

import com.player.sc.misc.ScrambledStringDecoderF;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e2u6dfu6dfu6e4 {
    public static int _۟ۡۢ۟ۡ = -757;

    // XORs each element of encoded[start .. start + length) with keyBase and returns the chars as a string.
    public static String ۦۣۤۤ(short[] encoded, int start, int length, int keyBase) {
        // Start plus length must stay within encoded, or the loop throws
        // ArrayIndexOutOfBoundsException.
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (encoded[start + i] ^ keyBase);
        }
        return new String(result);
    }

    /**
     * XORing the result with the same constant recovers the seed.
     */
    public static int _ۡۨۨۦ() {
        return 0x1a0 ^ ScrambledStringDecoderF.key;
    }

    /**
     * A null obj throws NullPointerException.
     */
    public static int _ۣۣۧ۟(Object obj) {
        return obj.hashCode();
    }

    // Parses hex digit pairs (digits 0-e only) and XORs the bytes with a random digit key.
    public static String _ۨۨۢۧ(String input) {
        int pos = 0;
        String hexDigits = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // The table is 0 to e, with no f. A key entry such as 3 ^ 12 = 15 adds two chars, so
            // the key length changes from call to call.
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(input.length() / 2);
        // Each pair of chars makes one byte; an odd-length input throws
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < input.length(); i += 2) {
            stream.write(hexDigits.indexOf(input.charAt(i)) << 4 | hexDigits.indexOf(input.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        // Never exits: the flag is refilled on every pass.
        String flag = "a";
        while (flag.length() > 0) {
            flag = "";
            if ("".length() == 0) {
                flag = "a";
            }
        }
        int length = flag.length();
        int keyLength = key.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= key.charAt(i % keyLength);
        }
        // Never ends once the result has two or more bytes.
        for (; pos < bytes.length; pos = "".length() + 1) {}
        return new String(bytes);
    }
}
