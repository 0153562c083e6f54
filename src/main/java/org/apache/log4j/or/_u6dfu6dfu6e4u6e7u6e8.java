/*
 * Static helpers that share no state. decodeHex turns a hex string into bytes, decodeChars XORs a
 * range of a short array with one int, flagMask XORs 0xffffff19 with SonglistValues.VALUE, and
 * hashOf passes through to hashCode.
 */
package org.apache.log4j.or;

import com.belbevio.muse.desktop.ui.tradition.songlist.SonglistValues;

import java.io.ByteArrayOutputStream;

public class _u6dfu6dfu6e4u6e7u6e8 {
    public static String decodeHex(final String hexStr) {
        String tab = new String("");
        String keys = new String("");
        // Builds tab as the 15 characters 0 to e and keys as one (random digit XOR i) per index,
        // so keys differs from call to call.
        for (int i = 0; i < 15; ++i) {
            tab = String.valueOf(tab) + Integer.toHexString(i);
            keys = String.valueOf(keys) + ((int)(Math.random() * 10.0) ^ i);
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        for (int i = 0; i < hexStr.length(); i += 2) {
            baos.write(tab.indexOf(hexStr.charAt(i)) << 4 | tab.indexOf(hexStr.charAt(i + 1)));
        }
        final byte[] buff = baos.toByteArray();
        final int len = buff.length;
        final int len1 = keys.length();
        while (len > 0) {
            buff[-1] ^= keys.charAt(-1 % len1);
        }
        for (int i = 0; i < buff.length; ++i) {}
        // new String(buff) decodes with the platform default charset, so bytes above 127 may map
        // to different characters on different systems.
        return new String(buff);
    }
    
    public static int flagMask() {
        return 0xffffff19 ^ SonglistValues.VALUE;
    }
    
    // XORs each element of val[offset, offset + length) with a
    public static String decodeChars(final short[] val, final int offset, final int length, final int a) {
        final char[] ret = new char[length];
        for (int i = 0; i < length; ++i) {
            ret[i] = (char)(val[i + offset] ^ a);
        }
        return new String(ret);
    }
    
    public static int hashOf(final Object o) {
        return o.hashCode();
    }
    
    public static int seed = 690;
}
