package org.bouncycastle.x509.extension;

import com.belbevio.muse.desktop.feature.player.thunder.HexXorDecoder;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e6u6e8u6e0u6e6 {

    public static int _ۣۡۥ = -6;

    /**
     * XORs {@code length} shorts starting at {@code offset} with {@code key}
     * and returns them as characters.
     */
    public static String _ۢۨ۠ۧ(short[] encoded, int offset, int length, int key) {
        char[] out = new char[length];
        for (int i = 0; i < length; i++) {
            // The short is sign-extended and the result cut to 16 bits, so only the key's low 16
            // bits count: 0x0001 ^ 0x10041 gives '@'. offset + length must stay within encoded.
            out[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(out);
    }

    /**
     * Throws NullPointerException when obj is null.
     */
    public static int _۟ۥ۠۠ۢ(Object obj) {
        return obj.hashCode();
    }

    /**
     * Turns hex pairs into bytes and XORs them with a randomly built key.
     */
    public static String _ۣۣ۟ۧ۟(String hex) {
        String alphabet = "";
        String keyChars = "";
        for (int i = 0; i < 15; i++) {
            alphabet = alphabet + Integer.toHexString(i);
            keyChars = keyChars + (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // alphabet is "0123456789abcde", so a digit's index is its value. hex must have even
            // length, or charAt(i + 1) throws.
            int high = alphabet.indexOf(hex.charAt(i));
            int low = alphabet.indexOf(hex.charAt(i + 1));
            // << binds tighter than |, so "4a" gives 4 << 4 | 10 = 0x4A.
            baos.write(high << 4 | low);
        }
        byte[] bytes = baos.toByteArray();
        String unused = "a";
        // never ends: unused is set back to "a" on every pass
        while (unused.length() > 0) {
            unused = "";
            if ("".length() == 0) {
                unused = "a";
            }
        }
        for (int i = 0, n = unused.length(), k = keyChars.length(); i < n; i++) {
            bytes[i] = (byte) (bytes[i] ^ keyChars.charAt(i % k));
        }
        // never ends once bytes holds more than one element
        for (int i = 0; i < bytes.length; i = "".length() + 1) {
        }
        return new String(bytes);
    }

    public static int _ۣ۟۠ۧۨ() {
        return 0xfffffc65 ^ HexXorDecoder.seed;
    }
}
