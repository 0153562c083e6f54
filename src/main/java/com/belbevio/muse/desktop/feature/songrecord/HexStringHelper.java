/*
 * Static string helpers with no shared state. decodeChars XORs shorts with one key, and decode
 * reads a string of hex digit pairs into bytes and XORs them with a digit string. getMask and
 * hashOf return ints.
 */
package com.belbevio.muse.desktop.feature.songrecord;

import com.common.seed.core.holder.SeedHolderD;

import java.io.ByteArrayOutputStream;

public class HexStringHelper {

    public static int seedOffset = 754;

    public static String decodeChars(short[] encoded, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(chars);
    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decode(String cipher) {
        String h = "", l = "";
        for (int i = 0; i < 15; ++i) {
            h += Integer.toHexString(i);
            l += (i ^ (((int) (Math.random() * 10)) % 10));
        }
        ByteArrayOutputStream ds = new ByteArrayOutputStream(cipher.length() / 2);
        // Each two characters form one byte, with the first one's index in h as the high nibble,
        // so "a1" gives 0xA1. An odd length throws at charAt(i + 1).
        for (int i = 0; i < cipher.length(); i += 2) {
            ds.write((h.indexOf(cipher.charAt(i)) << 4) | h.indexOf(cipher.charAt(i + 1)));
        }
        byte[] dec = ds.toByteArray();
        // Byte i takes character i % j of l, so the digit string wraps around when there are more
        // bytes than characters.
        for (int i = 0, j = l.length(), k = dec.length; i < k; ++i) {
            dec[i] ^= l.charAt(i % j);
        }
        for (int i = 0; i < dec.length; i = "".length() + 1) {
        }
        return new String(dec);
    }

    public static int getMask() {
        return SeedHolderD.seed ^ 0x1cb;
    }
}
