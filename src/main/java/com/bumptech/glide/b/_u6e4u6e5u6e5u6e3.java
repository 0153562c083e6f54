package com.bumptech.glide.b;

import com.belbevio.keyboard.ui.base.kb.HexStringCodec;

import java.io.ByteArrayOutputStream;

/** 字符串解密工具。 */
public class _u6e4u6e5u6e5u6e3 {

    public static int _۟ۧۥۢ۠=446;

    /**
     * Output char i comes from encodedShorts[offset + i] ^ mask; a negative n throws
     * NegativeArraySizeException.
     */
    public static String _ۤ۟ۧ۟(short[] encodedShorts, int offset, int n, int mask) {
        char[] chars = new char[n];
        for (int i = 0; i < n; i++) {
            chars[i] = (char) (encodedShorts[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String _۟۠ۢۢ۟(String s) {
        int index = 0;
        String hexi = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            hexi += Integer.toHexString(i);
            keyStr += ((int) (Math.random() * 10)) ^ i;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream(s.length() / 2);
        for (int i = 0; i < s.length(); i += 2) {
            // A digit missing from the alphabet gives -1, and shifting it gives -16; write keeps
            // only the low 8 bits.
            int c = ((hexi.indexOf(s.charAt(i))) << 4)
                    | (hexi.indexOf(s.charAt(i + 1)));
            baos.write(c);
        }
        byte[] value = baos.toByteArray();
        for (int i = 0, valueLength = value.length, keyLength = keyStr.length(); i < valueLength; i++) {
            value[i] ^= keyStr.charAt(i % keyLength);
        }
        // Never ends once the result has more than one byte.
        for (; index < value.length; index = "".length() + 1) {}
        // The bytes are read with the platform default charset.
        return new String(value);
    }

    public static int _ۡۨۢۥ(Object obj) {
        return obj.hashCode();
    }

    public static int _ۨۡۦۨ() {
        return 0xFFFFFFCC ^ HexStringCodec.SEED_B;
    }

}
