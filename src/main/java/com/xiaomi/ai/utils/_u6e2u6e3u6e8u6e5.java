package com.xiaomi.ai.utils;

import java.io.ByteArrayOutputStream;

import org.videolan.libvlc.stubs._u6dfu6e0u6e5u6e3u6e2;

public class _u6e2u6e3u6e8u6e5 {
    public static int ۦ۠ۧۥ = -645;

    // XORs each short of the slice [i, i + i2) with i3
    public static String _ۣۡ۟ۥ(short[] sArr, int i, int i2, int i3) {
        // The slice must fit inside sArr or the read throws ArrayIndexOutOfBoundsException, and a
        // negative i2 throws at allocation.
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // The char cast keeps the low 16 bits, e.g. 0x0041 ^ 0x20 gives 'a'.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int _۟ۧ۠ۥ۠(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static int _۟ۤ۠۠ۧ() {
        return 0x203 ^ _u6dfu6e0u6e5u6e3u6e2._ۣ۟۟ۤ۟;
    }

    // Reads hex digit pairs into bytes and XORs them with a key drawn from Math.random()
    public static String _ۢۨۧ۟(String str) {
        String convertInt2Hex = "";
        String generate16Key = "";
        for (int i2 = 0; i2 < 15; i2++) {
            // toHexString is lowercase, so this gives "0123456789abcde" and indexOf returns each
            // digit's value.
            convertInt2Hex = new StringBuffer().append(convertInt2Hex).append(Integer.toHexString(i2)).toString();
            // Each entry is a 0 to 9 draw XORed with i2 in decimal, so the key changes per call.
            generate16Key = new StringBuffer().append(generate16Key).append((int) (Math.random() * 10.0d) ^ i2).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(str.length() / 2);
        for (int i = 0; i < str.length(); i += 2) {
            // Reads two chars per step, so odd-length input throws; "1a" gives (1 << 4) | 10 = 26.
            byteArrayOutputStream.write((byte) ((convertInt2Hex.indexOf(str.charAt(i)) << 4) | convertInt2Hex.indexOf(str.charAt(i + 1))));
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        int length = byteArray.length;
        int length2 = generate16Key.length();
        for (int i2 = 0; i2 < length; i2++) {
            // The key holds at least 15 chars, so the modulo never divides by zero.
            byteArray[i2] = (byte) (byteArray[i2] ^ generate16Key.charAt(i2 % length2));
        }
        // Filler loop: the index is reset to 1 on every pass
        for (int i3 = 0; i3 < byteArray.length; i3 = "".length() + 1) {
        }
        // Bytes are decoded with the platform default charset.
        return new String(byteArray);
    }
}
