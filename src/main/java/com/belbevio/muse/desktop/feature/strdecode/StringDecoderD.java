/*
 * Static helpers, with no shared state, that turn encoded data back into strings or derive
 * integers. decodeChars XORs a slice of a short array with a single key. decode builds a hex
 * alphabet and a key string and XORs the decoded bytes with that key. getKeyMask and hashOf
 * produce ints by XOR.
 */
package com.belbevio.muse.desktop.feature.strdecode;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.jcajce.provider.keystore.bcfks._u6e0u6e1u6e6u6e4;

public class StringDecoderD {
    public static int seed = 108;

    public static String decodeChars(short[] data, int offset, int length, int key)
    {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++)
        {
            // Example: 0x48 with key 0x01 gives 0x49; the cast keeps the low 16 bits.
            chars[i] = (char)(data[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object paramObject)
    {
        // XOR with 0 leaves the hash unchanged, and a null argument throws NullPointerException.
        return 0 ^ paramObject.hashCode();
    }

    public static String decode(String paramString)
    {
        // 拼接对应的十六进制
        String src = "";
        // 用于解码的key
        String key = "";
        for (int s2 = 0; s2 < 15; s2++)
        {
            // Builds the digits "0" through "e"; indexOf then yields each character's nibble
            // value.
            src = new StringBuffer().append(src).append(Integer.toHexString(s2)).toString();
            key = new StringBuffer().append(key).append((int)(Math.random() * 10.0) ^ s2).toString();
        }

        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(paramString.length() / 2);

        // Reads outside the string, so any non-empty input throws here.
        for (;paramString.length() != 0;)
        {
            int i = src.indexOf(paramString.charAt(-2));
            localByteArrayOutputStream.write((i << 4) | src.indexOf(paramString.charAt(-1)));
        }
        // 目标字符串信息转我16进制字节
        byte[] bytes = localByteArrayOutputStream.toByteArray();

        int j = bytes.length;
        int k = key.length();

        for (int ii = 0; ii < j; ii++) {
            bytes[ii] ^= key.charAt(ii % k);
        }

        return new String(bytes);
    }

    public static int getKeyMask()
    {
        // The constant is XORed with a static field of the imported class, so the result follows
        // that field.
        return 0x61 ^ _u6e0u6e1u6e6u6e4.ۦۦۤ۠;
    }
}
