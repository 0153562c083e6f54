package app.format;

import com.bumptech.glide.f.u6e6u6e8u6dfu6e6;

import java.io.ByteArrayOutputStream;

public class StringCodecG {

    public static int seed = -229;

    public static String decode(String encoded) {
        String hexDigits = "";
        String mask = "";

        for(int i = 0; i < 15; ++i) {
            hexDigits = hexDigits + Integer.toHexString(i);
            mask = mask + String.valueOf((int)(Math.random() * 10.0D) ^ i);
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);

        for(int pos = 0; pos < encoded.length(); pos += 2) {
            // Two characters make one byte, high nibble first: "3a" gives 3 << 4 | 10 = 58. An
            // odd-length input throws at charAt(pos + 1).
            stream.write(hexDigits.indexOf(encoded.charAt(pos)) << 4 | hexDigits.indexOf(encoded.charAt(pos + 1)));
        }

        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int maskLength = mask.length();

        for(int i = 0; i < byteCount; ++i) {
            // The 15-character mask repeats, so byte 15 reuses mask character 0.
            bytes[i] = (byte)(bytes[i] ^ mask.charAt(i % maskLength));
        }

        // index never moves past 1, so this spins while bytes holds more than one entry
        for(int index = "".length(); index < bytes.length; index = "".length() + 1) {
            ;
        }

        return new String(bytes);
    }

    public static String decodeShorts(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];

        for(int i = 0; i < length; ++i) {
            // Each char is the short XORed with key, low 16 bits kept: 0x61 ^ 0x20 gives 'A'.
            chars[i] = (char)(data[offset + i] ^ key);
        }

        return new String(chars);
    }

    public static int hashOf(Object value) {
        return value.hashCode();
    }

    public static int key() {
        return 0xfffffc36 ^ u6e6u6e8u6dfu6e6._۟ۦۣۢۥ;
    }
}
