/*
 * Holds static helpers that derive an int key from a static field of another class, turn a slice
 * of a short array into a String by XOR, and return an object's hash code.
 */
package com.belbevio.muse.desktop.ui.base.di;

import com.bumptech.glide.f.u6e6u6e8u6dfu6e6;

import java.io.ByteArrayOutputStream;

public class StringCodecThree {
    public static int key() {
        // The key is that class's static value XORed with a constant, and it is read fresh on each
        // call rather than cached.
        return (u6e6u6e8u6dfu6e6._۟ۦۣۢۥ ^ 0x327);
    }

    /**
     * XORs each short from data[start] onward with mask and keeps the low 16 bits as a char; for
     * example, {0x61} with start 0, length 1 and mask 0 gives "a". Reading past the array end
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] data, int start, int length, int mask) {
        char[] chars = new char[length];
        // The step "a".length() + i equals i + 1, so every index from 0 to length - 1 is filled
        // exactly once.
        for (int i = 0; i < length; i = "a".length() + i)
            chars[i] = (char) (data[i + start] ^ mask);
        return new String(chars);
    }

    /**
     * A null argument throws NullPointerException because hashCode is called on it directly.
     */
    public static int hashOf(Object value) {
        int i = value.hashCode();
        return i;
    }

    /**
     * Public, static and not final, so any code may reassign it.
     */
    public static int offset = -658;
    // Decodes hex pairs and XORs the bytes with a random digit key.
    public static String transform(String input) {
        String rnd_digits = "";
        String rnd_key = "";
        for (int i = 0; i < 0x000f; ++i) {
            rnd_digits += Integer.toHexString(i);
            rnd_key += i ^ (int) (Math.random() * 0x0A);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2)
            output.write((rnd_digits.indexOf(input.charAt(i)) << 4) | rnd_digits.indexOf(input.charAt(i+1)));
        byte [] result = output.toByteArray();
        int remainder = rnd_key.length();
        for (int i = 0, length = result.length; i < length; i++)
            result[i] ^= rnd_key.charAt(i % remainder);
        // Never ends once the result is longer than one byte.
        for (int i = 0; i < result.length; i = "".length() + 1) {
        }
        return new String(result);
    }
}
