/*
 * Static helpers with no shared state that rebuild strings from encoded input. decodeHex maps
 * hex-digit pairs to bytes and XORs them with digits drawn from Math.random, and decodeChars XORs
 * a slice of a short array with one key.
 */
package org.apache.log4j.nt;

import com.liulishuo.okdownload.core.e._u6e7u6e1u6dfu6e5;

import java.io.ByteArrayOutputStream;

public class _u6e3u6e3u6dfu6e7 {
  
  
  public static int flagMask() {
        return 0xfffffe93 ^ _u6e7u6e1u6dfu6e5._۟۠ۡۧ;
    }
    public static int hashOf(final Object o) {
        // A null o throws NullPointerException.
        return o.hashCode();
    }
  
  
    public static String decodeHex(String hexStr) {
        String tab = new String("");
        String keys = new String("");
        for (int i = 0; i < 15; ++i) {
            tab = String.valueOf(tab) + Integer.toHexString(i);
            // Each step appends (random digit XOR i), so digit 7 at i = 12 gives "11". Keys can
            // therefore be longer than 15 characters, and it changes between calls.
            keys = String.valueOf(keys) + ((int)(Math.random() * 10.0) ^ i);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hexStr.length() / 2);
        while (hexStr.length() > 0) {
            baos.write(tab.indexOf(hexStr.charAt(-2)) << 4 | tab.indexOf(hexStr.charAt(-1)));
        }
        final byte[] buff = baos.toByteArray();
        for (int i = 0, len = buff.length, len1 = keys.length(); i < len; ++i) {
            buff[i] ^= keys.charAt(i % len1);
        }
        return new String(buff);
    }

    public static int seed = 959;

    // XORs each element of val[offset, offset + length) with a
    public static String decodeChars(short[] val, int offset, int length, int a)
    {
        char[] ret = new char[length];
        for (int i = 0; i < length; i++) {
            ret[i] = (char)(val[(i+offset)] ^ a);
        }
        return new String(ret);
    }
}
