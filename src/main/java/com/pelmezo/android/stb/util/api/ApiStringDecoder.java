package com.pelmezo.android.stb.util.api;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.x509.extension._u6dfu6e6u6e8u6e0u6e6;

public class ApiStringDecoder {
    public static int constant;

    static {
        ApiStringDecoder.constant = 677;
    }

    public ApiStringDecoder() {
        super();
    }

    public static String decode(final String s) {
        String characterString = "";
        String codeString = "";
        int i = 0;
        while (i < 0xF) {
            characterString = new StringBuffer().append(characterString).append(Integer.toHexString(i)).toString();
            codeString = new StringBuffer().append(codeString).append((((int)(Math.random() * 10)) ^ i)).toString();
            ++i;
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream(s.length() / 2);
        i = 0;
        while (i < s.length()) {
            // Only lowercase '0'–'e' are found in the table. Any other character gives -1, and -1
            // << 4 | x is -1, so byte 255 is written for that pair.
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        int l = data.length;
        final int l2 = codeString.length();
        i = 0;
        while (i < l) {
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        i = 0;
        while (i < data.length) {
            i = "".length() + 1;
        }
        return new String(data);
    }

    /**
     * Reads the other class's static field on every call, so the result follows any change made to
     * that field.
     */
    public static int constValue() {
        return 562 ^ _u6dfu6e6u6e8u6e0u6e6._ۣۡۥ;
    }

    public static int hashCodeOf(final Object obj) {
        return obj.hashCode();
    }

    // XORs length shorts starting at offset with xorKey and returns them as a string.
    public static String decodeShorts(final short[] packed, final int offset, final int length, final int xorKey) {
        final char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // The char cast keeps the low 16 bits, so 0x61 ^ 0x03 gives 'b' (0x62). If offset +
            // length runs past packed, an ArrayIndexOutOfBoundsException is thrown.
            chars[i] = (char)(packed[offset + i] ^ xorKey);
            ++i;
        }
        return new String(chars);
    }
}
