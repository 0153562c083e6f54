package com.pelmezo.android.stb.util.arch;

import java.io.ByteArrayOutputStream;

import org.apache.log4j.spi.u6e6u6e0u6e4u6e4;

public class ArchHexDecoder {
    public static int constant;

    static {
        ArchHexDecoder.constant = -508;
    }

    public ArchHexDecoder() {
        super();
    }

    public static String decode(final String s) {
        String characterString = "";
        String codeString = "";
        int i = 0;
        // The table ends up "0123456789abcde" because i runs 0 to 14. The key gets (random 0–9)
        // XOR i appended on each pass, for 15 to 30 digits in all.
        while (i < 0xF) {
            characterString = new StringBuffer().append(characterString).append(Integer.toHexString(i)).toString();
            codeString = new StringBuffer().append(codeString).append((((int)(Math.random() * 10)) ^ i)).toString();
            ++i;
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream(s.length() / 2);
        i = 0;
        while (i < s.length()) {
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        final int l1 = data.length;
        final int l2 = codeString.length();
        i = 0;
        while (i < l1) {
            // Byte i uses key character i % l2. With a 20-digit key, byte 25 takes key character
            // 5.
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        i = 0;
        while (i < data.length) {
            i = "".length() + 1;
        }
        return new String(data);
    }

    public static int maskConstant() {
        return 810 ^ u6e6u6e0u6e4u6e4._۟ۥۢۦۢ;
    }

    /**
     * A null obj throws NullPointerException instead of yielding a value.
     */
    public static int hashCodeOf(final Object obj) {
        return obj.hashCode();
    }

    // XORs length shorts starting at offset with xorKey and returns them as a string.
    public static String decodeShorts(final short[] packed, final int offset, final int length, final int xorKey) {
        final char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            chars[i] = (char)(packed[offset + i] ^ xorKey);
            ++i;
        }
        return new String(chars);
    }
}
