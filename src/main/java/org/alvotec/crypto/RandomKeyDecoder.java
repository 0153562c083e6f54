package org.alvotec.crypto;

import de.fenvero.rxbonjour._u6dfu6e5u6e8u6e5u6e0;

import java.io.ByteArrayOutputStream;

public class RandomKeyDecoder {
    public static int seed = 531;

    /**
     * XORs len shorts from offset with xorKey. A negative len or an offset + len past the array
     * throws.
     */
    public static String decodeChars(short[] chars, int offset, int len, int xorKey) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            short encoded = chars[offset + i];
            out[i] = (char)((encoded) ^ xorKey);
        }
        return new String(out);
    }

    public static String decodeString(String encoded) {
        // 密钥由随机数生成，每次调用都不同
        StringBuilder hex = new StringBuilder();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            hex.append(Integer.toHexString(i));
            // Each entry is decimal text of i XOR a digit from 0 to 9, so the key is at least 15
            // characters.
            key.append(i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2)
            bos.write((hex.indexOf(String.valueOf(encoded.charAt(i))) << 4) | hex.indexOf(String.valueOf(encoded.charAt(i + 1))));

        byte[] data = bos.toByteArray();
        int klen = key.length();
        // Each byte is XORed with an ASCII digit code from 0x30 to 0x39.
        for (int i = 0; i < data.length; i++) data[i] ^= key.charAt(i % klen);

        // ---------- 花指令：结果长度大于 1 时此循环不会结束 ----------
        int pos = 0;
        for (; pos < data.length; pos = "".length() + 1) {}

        // Uses the platform default charset for the bytes.
        return new String(data);
    }

    public static int hashOf(Object o) { return o.hashCode(); }

    public static int derivedKey() {
        // Recomputed from a mutable public static field on each call.
        return 0x287 ^ _u6dfu6e5u6e8u6e5u6e0._۠ۢۧۨ;
    }
}
