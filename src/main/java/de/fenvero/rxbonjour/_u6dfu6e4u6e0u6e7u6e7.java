package de.fenvero.rxbonjour;

import com.fasterxml.jackson.core.type._u6dfu6e5u6e5u6e1u6e5;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e4u6e0u6e7u6e7 {
    public static int _ۣ۟۠ۥۥ = 625;

    // XORs each short of the slice [i, i + i2) with i3
    public static String _۟۟ۨ۟(short[] sArr, int i, int i2, int i3) {
        // The slice must fit inside sArr or the read throws, and a negative i2 throws at
        // allocation.
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // The char cast keeps the low 16 bits, e.g. 0x0041 ^ 0x20 gives 'a'.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int _۠ۥۧ۠(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static int _۠ۧۥۧ() {
        return 0x20f ^ _u6dfu6e5u6e5u6e1u6e5._ۢ۠۠ۢ;
    }

    // Reads hex digit pairs into bytes and XORs them with a key drawn from Math.random()
    public static String ۦۡۤۡ(String hex) {
        String alphabet = "";
        for (int i = 0; i < 15; i++) {
            // toHexString is lowercase, so alphabet becomes "0123456789abcde" and indexOf yields
            // each digit's value.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
        }
        String keyStr = "";
        for (int i2 = 0; i2 < 15; i2++) {
            String k = keyStr;
            // A 0 to 9 draw XORed with i2, in decimal, so keyStr changes per call.
            keyStr = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i2).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        for (int i3 = 0; i3 < hex.length(); i3 += 2) {
            // Odd-length hex throws at charAt(i3 + 1); "1a" gives 26.
            byteArrayOutputStream.write((byte) ((alphabet.indexOf(hex.charAt(i3)) << 4) | alphabet.indexOf(hex.charAt(i3 + 1))));
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        int length = data.length;
        int length2 = keyStr.length();
        for (int i4 = 0; i4 < length; i4++) {
            // keyStr has at least 15 chars, so the modulo never divides by zero.
            data[i4] = (byte) (data[i4] ^ keyStr.charAt(i4 % length2));
        }
        // Filler loop: the index is reset to 1 on every pass
        for (int i5 = 0; i5 < data.length; i5 = "".length() + 1) {
        }
        // Uses the platform default charset.
        return new String(data);
    }
}
