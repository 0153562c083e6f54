/*
 * Static string helpers: one XORs a slice of a short array with a key, another reads hex pairs
 * into bytes and XORs them with a random digit key; the methods do not call one another.
 */
package skin.support.c;

import com.bumptech.glide.f.b._u6e2u6e7u6e5u6e6;

import java.io.ByteArrayOutputStream;

public class _u6e2u6e8u6e6u6e2 {
    /**
     * Read by _u6dfu6e0u6e5u6e4u6e3, which XORs a constant with it, so changing it changes that
     * result.
     */
    public static int _ۨۢ۠۟ = 493;

    public static int _۟۟ۨۨۧ() {
        return 0xfffffe6f ^ _u6e2u6e7u6e5u6e6._۟ۤۡۢۤ;
    }

    public static String _ۢۢۢۧ(short[] data, int start, int len, int key) {
        char[] c = new char[len];
        for (int i = 0; i < len; i++) c[i] = (char)(data[start + i] ^ key);
        // Casting to char keeps the low 16 bits, e.g. 0x61 ^ 0x20 gives 'A'.
        return new String(c);
    }

    public static int _۟ۢۦۨۦ(Object o) {
        return o.hashCode();
    }

    public static String _ۣ۟۠۟ۨ(String encoded) {
        int index = 0;
        String hexDigits = "";
        String keyDigits = "";
        // hex digit table "0123456789abcde" and a random digit key
        for (int i = 0; i < 15; i++) {
            hexDigits = new StringBuffer().append(hexDigits).append(Integer.toHexString(i)).toString();
            keyDigits = new StringBuffer().append(keyDigits).append((int) (Math.random() * 10) ^ i).toString();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            // Chars outside the table, such as 'f' or uppercase letters, give indexOf -1; write
            // keeps only the low 8 bits.
            stream.write(hexDigits.indexOf(encoded.charAt(i)) << 4 | hexDigits.indexOf(encoded.charAt(i + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = keyDigits.length();
        for (int i = 0; i < length; i++) {
            bytes[i] ^= keyDigits.charAt(i % keyLength);
        }
        // never ends once there are two or more bytes
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }
}
