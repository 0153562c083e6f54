package com.youth.banner.listener;

import com.iflytek.aiui.data.audio.recorder._u6dfu6e1u6e3u6e6u6e6;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e6u6e8u6e8u6e1 {
    public static int _ۣۨۨ۠ = -632;

    // XORs each short of the slice [i, i + i2) with i3
    public static String _ۣۨۨ۠(short[] sArr, int i, int i2, int i3) {
        // The slice must fit inside sArr or the read throws ArrayIndexOutOfBoundsException, and a
        // negative i2 throws at allocation.
        char[] cArr = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // The char cast keeps the low 16 bits, e.g. 0x0041 ^ 0x20 gives 'a'.
            cArr[i4] = (char) (sArr[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static int _۟۠۟ۤۤ(Object obj) {
        // Throws NullPointerException when obj is null.
        return obj.hashCode();
    }

    public static int _۟۟ۥۤۥ() {
        return 0xfffffe92 ^ _u6dfu6e1u6e3u6e6u6e6.ۥ۟ۤ۟;
    }

    // Reads hex digit pairs into bytes and XORs them with a key drawn from Math.random()
    public static String _۟۟ۦۥ۟(String hex) {
        String alphabet = "";
        for (int i = 0; i < 15; i++) {
            // toHexString is lowercase, so alphabet becomes "0123456789abcde" and indexOf returns
            // each digit's value.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
        }
        String keyStr = "";
        for (int i2 = 0; i2 < 15; i2++) {
            String k = keyStr;
            // Each entry is a 0 to 9 draw XORed with i2, written in decimal, so keyStr differs on
            // every call.
            keyStr = new StringBuffer().append(k).append((int) (Math.random() * 10.0d) ^ i2).toString();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(hex.length() / 2);
        for (int i3 = 0; i3 < hex.length(); i3 += 2) {
            // Two chars per step, so odd-length hex throws StringIndexOutOfBoundsException; "1a"
            // gives (1 << 4) | 10 = 26.
            byteArrayOutputStream.write((byte) ((alphabet.indexOf(hex.charAt(i3)) << 4) | alphabet.indexOf(hex.charAt(i3 + 1))));
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        // Filler loop: the string is always set back to "a"
        String keyStr2 = "a";
        while (keyStr2.length() > 0) {
            String tmp = "";
            if ("".length() == 0) {
                tmp = "a";
            }
            keyStr2 = tmp;
        }
        int length = keyStr2.length();
        int length2 = keyStr.length();
        for (int i4 = 0; i4 < length; i4++) {
            data[i4] = (byte) (data[i4] ^ keyStr.charAt(i4 % length2));
        }
        // Filler loop: the index is reset to 1 on every pass
        for (int i5 = 0; i5 < data.length; i5 = "".length() + 1) {
        }
        return new String(data);
    }
}
