package com.pelmezo.android.stb.util.arch;

import androidx.drawerlayout.widget._u6e3u6e4u6e3;

import java.io.ByteArrayOutputStream;

public class ArchStringDecoder {
    public static int constant;

    static {
        ArchStringDecoder.constant = 168;
    }

    public ArchStringDecoder() {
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
        while (characterString.length() > 0) {
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream(s.length() / 2);
        i = 0;
        while (i < s.length()) {
            // Two characters become one byte. For example, "1f": '1' is at index 1, and 'f' is not
            // in the table, so it gives -1; 1 << 4 | -1 is -1, and byte 255 is written.
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        final int l1 = data.length;
        final int l2 = codeString.length();
        i = 0;
        while (i < l1) {
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        return new String(data);
    }

    /**
     * Evaluated on each call from the current value of the other class's field, never cached here.
     */
    public static int maskConstant() {
        return 86 ^ _u6e3u6e4u6e3._۟۟ۨ۟ۥ;
    }

    public static int hashCodeOf(final Object obj) {
        return obj.hashCode();
    }

    // XORs length shorts starting at offset with xorKey and returns them as a string.
    public static String decodeShorts(final short[] packed, final int offset, final int length, final int xorKey) {
        final char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // Each short is XORed with the same xorKey, then narrowed to 16 bits. A length of 0
            // returns an empty string.
            chars[i] = (char)(packed[offset + i] ^ xorKey);
            ++i;
        }
        return new String(chars);
    }
}
