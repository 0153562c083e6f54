package app.codec2;

import com.pelmezo.miaimedia.security.codec.binary.BinaryCodecStrings;

import java.io.ByteArrayOutputStream;

public class StringCodecB {

    public static int seed = -657;

    public static String decode(String encoded) {
        String hexDigits = "";
        String mask = "";

        for(int i = 0; i < 15; ++i) {
            // hexDigits ends as "0123456789abcde"; any character outside it maps to -1 through
            // indexOf.
            hexDigits = hexDigits + Integer.toHexString(i);
            mask = mask + String.valueOf((int)(Math.random() * 10.0D) ^ i);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        for(int pos = "".length(); pos < encoded.length(); pos += 2) {
            // Two characters make one byte, high nibble first: "3a" gives 3 << 4 | 10 = 58. An
            // odd-length input throws at charAt(pos + 1).
            stream.write(hexDigits.indexOf(encoded.charAt(pos)) << 4 | hexDigits.indexOf(encoded.charAt(pos + 1)));
        }

        byte[] bytes = stream.toByteArray();
        String marker = "a";

        // marker is always reset to "a", so this loop does not end
        while(marker.length() > 0) {
            marker = "";
            if("".length() == 0) {
                marker = "a";
            }
        }

        int limit = marker.length();
        int maskLength = mask.length();

        for(int i = 0; i < limit; ++i) {
            bytes[i] = (byte)(bytes[i] ^ mask.charAt(i % maskLength));
        }

        for(int index = "".length(); index < bytes.length; index = "".length() + 1) {
            ;
        }

        return new String(bytes);
    }

    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];

        for(int i = 0; i < length; ++i) {
            // Each short is XORed with key, and the char cast keeps the low 16 bits: 0x61 ^ 0x20
            // gives 'A'.
            chars[i] = (char)(data[offset + i] ^ key);
        }

        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static int key() {
        // The result follows BinaryCodecStrings.seed, so changing that field changes the key.
        return 0xfffffc74 ^ BinaryCodecStrings.seed;
    }
}
