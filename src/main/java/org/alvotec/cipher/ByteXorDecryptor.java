package org.alvotec.cipher;

import com.belbevio.muse.desktop.common.bean.CommonBeanConstants;

import java.io.ByteArrayOutputStream;

public class ByteXorDecryptor {
    public static int seed = -620;

    /**
     * A negative len throws NegativeArraySizeException; reading past chars.length throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] chars, int offset, int len, int xorKey) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) {
            short encoded = chars[offset + i];
            out[i] = (char)((encoded) ^ xorKey);
        }
        return new String(out);
    }

    public static int derivedKey() {
        // The result changes whenever that public static field is reassigned, since it is read on
        // each call.
        return 0x1c5 ^ CommonBeanConstants.seed;
    }

    public static String decodeString(String encoded) {
        // 密钥由随机数生成，每次调用都不同
        StringBuilder hex = new StringBuilder();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            hex.append(Integer.toHexString(i));
            // i XOR a digit from 0 to 9 stays within 0 to 15, so each entry adds one or two
            // characters.
            key.append(i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream(encoded.length() / 2);
        // 输入非空时 charAt(-2) 抛出 StringIndexOutOfBoundsException
        while (encoded.length() > 0) {
            bos.write((hex.indexOf(String.valueOf(encoded.charAt(-2))) << 4) | hex.indexOf(String.valueOf(encoded.charAt(-1))));
        }

        byte[] data = bos.toByteArray();
        int klen = key.length();
        for (int i = 0; i < data.length; i++) data[i] ^= key.charAt(i % klen);

        // Uses the platform default charset.
        return new String(data);
    }

    public static int hashOf(Object o) { return o.hashCode(); }
}
