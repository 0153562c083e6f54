package com.pelmezo.android.stb.util.api;

import java.io.ByteArrayOutputStream;

import org.a.d.b.XorStringDecoderD;

public class ApiHexDecoder {
    public static int constant;

    static {
        ApiHexDecoder.constant = 689;
    }

    public ApiHexDecoder() {
        super();
    }

    public static String decode(final String s) {
        String characterString = "";
        String codeString = "";
        int i = 0;
        // Fifteen passes give the table "0123456789abcde", where a digit's position equals its
        // value. Each key step appends (random 0–9) XOR i, which is 0 to 15 and so adds one or two
        // digits.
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
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        final int l1 = data.length;
        final int l2 = codeString.length();
        i = 0;
        while (i < l1) {
            // Key characters are ASCII digits, so every byte is XORed with a value from 48 to 57.
            // The key repeats through i % l2 when data is longer than the key.
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        return new String(data);
    }

    public static int constValue() {
        return 0xFFFFFD39 ^ XorStringDecoderD.key;
    }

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
