/*
 * Holds static helpers that turn a seed into an int key, build a String from a slice of a short
 * array by XOR, and return an object's hash code.
 */
package com.belbevio.muse.desktop.ui.base.di;

import com.belbevio.muse.desktop.ui.tabsTradition.disco.DiscoSeeds;

import java.io.ByteArrayOutputStream;

public class StringCodecTwo {
    public static int key() {
        // XORs DiscoSeeds.seed with a negative constant on every call, so the key changes whenever
        // that seed changes.
        return (DiscoSeeds.seed ^ -947);
    }

    /**
     * Copies length shorts starting at data[start], XORs each with mask and narrows it to a char,
     * keeping the low 16 bits; for example, {0x41} with start 0, length 1 and mask 0 gives "A". A
     * negative length throws NegativeArraySizeException, and an out-of-range slice throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String xorChars(short[] data, int start, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            char ch = (char) (data[i + start] ^ mask);
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * Calls hashCode on the argument directly, so passing null throws NullPointerException.
     */
    public static int hashOf(Object value) {
        int i = value.hashCode();
        return i;
    }

    /**
     * Public, static and mutable, so its value is whatever the last assignment from any class set.
     */
    public static int offset = 827;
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
