/*
 * Static string helpers shaped like the other decoders. decodeShorts XORs a slice of a short array
 * with a key. decode builds a digit table and a random digit key before mapping its input to bytes
 * and XORing them. maskedSeed XORs a fixed mask with a static value from the imported class.
 */
package com.belbevio.muse.desktop.feature.be.player.codec;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.operator.jcajce._u6e3u6e8u6e2u6e4;

public class ConcatStringDecoder {

    /**
     * Public and non-final, so other code can change it.
     */
    public static int seed = 734;

    public static String decodeShorts(short[] data, int offset, int length, int xorKey) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char)(data[offset + i] ^ xorKey);
        }
        return new String(chars);
    }

    public static int hash(Object obj) {
        return obj.hashCode();
    }

    public static String decode(String encrypted) {
        String key0 = "";
        String key1 = "";
        for (int j = 0; j < 15; j++) {
            key0 += Integer.toHexString(j);
            key1 += (int)(Math.random() * 10) ^ j;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length() / 2);
        while (encrypted.length() > 0) {
            int off = (key0.indexOf(encrypted.charAt(-2)) << 4)
                | key0.indexOf(encrypted.charAt(-1));
            out.write(off);
        }

        byte[] bytes = out.toByteArray();
        int len = bytes.length;
        int keylen = key1.length();
        // Byte j is XORed with key1 character j % keylen, so the key cycles over inputs longer
        // than it.
        for (int j = 0; j < len; j++) {
            bytes[j] ^= key1.charAt(j % keylen);
        }

        return new String(bytes);
    }

    public static int maskedSeed() {
        return 0x2ec ^ _u6e3u6e8u6e2u6e4._۟ۥۧۦۡ;
    }
}
