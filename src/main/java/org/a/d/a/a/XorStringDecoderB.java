/*
 * Produces strings from encoded data through static helpers with no call order. decodeChars XORs
 * shorts with a caller-supplied key, decode turns hex text into bytes mixed with a digit key, and
 * mask hides another class's constant by XOR with a fixed number.
 */
package org.a.d.a.a;

import java.io.ByteArrayOutputStream;

import org.weldenix.ConstantHolder;

public class XorStringDecoderB {

    public static int seed = 894;

    /**
     * The seed argument, not the static field, is the key. An offset or len that reaches past data
     * throws an out-of-bounds exception.
     */
    public static String decodeChars(short[] data, int offset, int len, int seed) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[offset + i] ^ seed);
        }
        return new String(chars);
    }

    public static int hash(Object instance) {
        // A null instance throws NullPointerException.
        return instance.hashCode();
    }

    public static String decode(String data) {
        String k1 = "", k2 = "";
        for (int i = 0; i < 15; i++) {
            k1 += Integer.toHexString(i);
            k2 += i ^ (int) (Math.random() * 10);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length() / 2);
        // Negative indices: any non-empty input fails here.
        while (data.length() > 0) {
            baos.write((k1.indexOf(data.charAt(-2)) << 4) | k1.indexOf(data.charAt(-1)));
        }
        byte[] bytes = baos.toByteArray();
        for (int i = 0, len = bytes.length, kl = k2.length(); i < len; i++) {
            // k2 has at least 15 characters, because each of the 15 appended numbers has at least
            // one digit, so kl is never zero here.
            bytes[i] ^= k2.charAt(i % kl);
        }
        return new String(bytes);
    }

    public static int mask() {
        return ConstantHolder.value ^ -800;
    }
}
