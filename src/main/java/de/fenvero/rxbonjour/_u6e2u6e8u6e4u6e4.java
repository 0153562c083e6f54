/*
 * Provides static helpers: one builds a String by XORing each short in a slice with a mask, one
 * returns an object's hash code, one XORs 0xc0 with a key field of another class, and one maps hex
 * digit pairs to bytes XORed with a random digit string.
 */
package de.fenvero.rxbonjour;

import com.player.sc.misc.ScrambledStringDecoderF;

import java.io.ByteArrayOutputStream;

public class _u6e2u6e8u6e4u6e4 {
    public static int _۟۟۟ۢ۟ = 490;

    // XORs each short of the slice [i, i + i2) with i3
    public static String ۥ۠ۡ۠(short[] sArr, int i, int i2, int i3) {
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // Example: shorts 0x61, 0x62 with mask 3 give 0x62, 0x61, that is "ba".
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int _۟۠ۨ۟ۦ(Object obj) {
        return obj.hashCode();
    }

    public static int _ۧۤۨۦ() {
        return 0xc0 ^ ScrambledStringDecoderF.key;
    }

    // Reads negative indices for any non-empty input; only an empty input gets through
    public static String _ۣ۟ۧۨۦ(String hex) {
        String alphabet = "";
        for (int i = 0; i < 15; i++) {
            // Builds "0123456789abcde", fifteen digits with no 'f', so indexOf gives -1 for 'f'
            // and for uppercase letters.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
        }
        String keyStr = "";
        for (int i2 = 0; i2 < 15; i2++) {
            String k = keyStr;
            // Appends the digit XOR index in decimal, e.g. 1 ^ 14 = 15 adds two characters, so the
            // key length varies per call.
            keyStr = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i2).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        int i3 = 0;
        while (hex.length() > 0) {
            byteArrayOutputStream.write((byte) ((alphabet.indexOf(hex.charAt(-2)) << 4) | alphabet.indexOf(hex.charAt(-1))));
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        int length = data.length;
        int length2 = keyStr.length();
        for (; i3 < length; i3++) {
            data[i3] = (byte) (data[i3] ^ keyStr.charAt(i3 % length2));
        }
        return new String(data);
    }
}
