package com.tencent.bugly.nativecrashreport;

import com.belbevio.muse.desktop.feature.correct.DecoderConstants;

import java.io.ByteArrayOutputStream;

public class _u6e8u6e3u6e3u6e4 {
    public static int ۥۣۡۡ;

    static {
        _u6e8u6e3u6e3u6e4.ۥۣۡۡ = -500;
    }

    public _u6e8u6e3u6e3u6e4() {
        super();
    }

    public static String _ۣ۟ۧۥۡ(final String s) {
        String characterString = "";
        String codeString = "";
        int i = 0;
        // The loop builds the lookup "0123456789abcde" (no 'f', as i stops at 14) and a key that
        // grows by (random 0–9) XOR i each pass.
        while (i < 0xF) {
            characterString = new StringBuffer().append(characterString).append(Integer.toHexString(i)).toString();
            codeString = new StringBuffer().append(codeString).append((((int)(Math.random() * 10)) ^ i)).toString();
            ++i;
        }
        final ByteArrayOutputStream output = new ByteArrayOutputStream(s.length() / 2);
        i = 0;
        while (i < s.length()) {
            // Each pair packs into one byte: "2c" gives 2 << 4 | 12 = 44. Characters missing from
            // the table give -1, which turns the written byte into 255.
            output.write((characterString.indexOf(s.charAt(i)) << 4 | characterString.indexOf(s.charAt(i + 1))));
            i += 2;
        }
        final byte[] data = output.toByteArray();
        String decrypted = "a";
        while (decrypted.length() > 0) {
            decrypted = "";
            if (decrypted.length() == 0) {
                decrypted = "a";
            }
        }
        final int l1 = decrypted.length();
        int l2 = codeString.length();
        i = 0;
        while (i < l1) {
            data[i] ^= codeString.charAt(i % l2);
            ++i;
        }
        i = 0;
        while (i < data.length) {
            i = "".length() + 1;
        }
        return new String(data);
    }

    public static int _۟ۧۡ۠ۡ(final Object obj) {
        return obj.hashCode();
    }

    /**
     * The result is computed fresh from the other class's current field value on every call.
     */
    public static int _ۤۨۦۢ() {
        return 401 ^ DecoderConstants.mask;
    }

    // XORs length shorts starting at offset with xorKey and returns them as a string.
    public static String _۟ۢۨۧ۠(final short[] packed, final int offset, final int length, final int xorKey) {
        final char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // offset and length index into packed directly. A negative offset, or one that reaches
            // beyond the array, throws ArrayIndexOutOfBoundsException.
            chars[i] = (char)(packed[offset + i] ^ xorKey);
            ++i;
        }
        return new String(chars);
    }
}
