package org.alvotec.text;

import com.bumptech.glide.integration.okhttp3._u6e1u6e8u6df;

import java.io.ByteArrayOutputStream;

public class PackedStringDecoder {
    public static int seed = -265;

    /**
     * XORs len shorts starting at offset with xorKey. A negative len throws
     * NegativeArraySizeException, and offset + len past chars.length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] chars, int offset, int len, int xorKey) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            short encoded = chars[offset + i];
            // Only the low 16 bits of the XOR survive the char cast, so xorKey 0x10041 acts like
            // 0x41.
            out[i] = (char)((encoded) ^ xorKey);
        }
        return new String(out);
    }

    public static int derivedKey() {
        // Recomputed on every call from a public, non-final static field, so later writes to that
        // field change the result.
        return 0x34d ^ _u6e1u6e8u6df._ۣۣۤ۟;
    }

    public static String decodeString(String encoded) {
        // 密钥由随机数生成，每次调用都不同
        StringBuilder hex = new StringBuilder();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            hex.append(Integer.toHexString(i));
            key.append(i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // Each output byte takes two input characters; an odd-length input throws
        // StringIndexOutOfBoundsException at charAt(i + 1).
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((hex.indexOf(String.valueOf(encoded.charAt(i))) << 4) | hex.indexOf(String.valueOf(encoded.charAt(i + 1))));

        byte[] data = bos.toByteArray();
        int klen = key.length();
        // Key characters are ASCII digits, so each byte is XORed with a value from 0x30 to 0x39.
        for (int i = 0; i < data.length; i++) data[i] ^= key.charAt(i % klen);

        // ---------- 花指令：结果长度大于 1 时此循环不会结束 ----------
        int pos = 0;
        for (; pos < data.length; pos = "".length() + 1) {}

        return new String(data);
    }

    public static int hashOf(Object o) { return o.hashCode(); }
}
