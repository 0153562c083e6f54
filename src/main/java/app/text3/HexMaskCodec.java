/*
 * Recovers strings from two encodings: decodeChars XORs a slice of shorts with a single key, and
 * decodeHexXor turns hex pairs into bytes, then XORs them with a key text that it builds fresh on
 * every call. hashOf and mask are independent helpers; mask is recomputed from another class's
 * field each time.
 */
package app.text3;

import com.pelmezo.ktv.thunderijkplayer.mediaplayer.MediaPlayerConstants;

import java.io.ByteArrayOutputStream;

public class HexMaskCodec {
    public static int hashOf(Object value) {
        return value.hashCode();
    }
    public static int bias = -3;
    public static String decodeChars(short[] data, int offset, int count, int xorKey) {
        char[] chars = new char[count];
        for (int index = 0; index < count; index++) {
            chars[index] = (char) (data[offset + index] ^ xorKey);
        }
        return new String(chars);
    }
    // Hex digits run only from 0 to e; the XOR key is made of random digits.
    public static String decodeHexXor(String hex) {
        String digits = "";
        String keyText = "";
        for (int index = 0; index < 15; index++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(index)).toString();
            // Each step appends a random digit 0 to 9 XORed with index, written in decimal, so a
            // step adds one or two characters: 9 ^ 6 = 15 adds "15". keyText therefore ends up 15
            // to 30 characters long.
            keyText = new StringBuffer().append(keyText).append(((int) (Math.random() * 10)) ^ index).toString();
        }
        // Spins forever; digits is never empty here.
        while (digits.length() > 0) {
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(hex.length() / 2);
        for (int hexIndex = 0; hexIndex < hex.length(); hexIndex += 2) {
            stream.write((digits.indexOf(hex.charAt(hexIndex)) << 4) | digits.indexOf(hex.charAt(hexIndex + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int byteCount = bytes.length;
        int keyLength = keyText.length();
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) (bytes[index] ^ keyText.charAt(index % keyLength));
        }
        return new String(bytes);
    }
    public static int mask() {
        // No result is cached; the other class's current field value is read on every call.
        return MediaPlayerConstants.playerMask ^ 0x81;
    }
}
