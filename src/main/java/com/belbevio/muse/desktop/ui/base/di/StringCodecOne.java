/*
 * Holds static helpers that derive an int key from another class's static field, turn a slice of a
 * short array into a String by XOR, and return an object's hash code.
 */
package com.belbevio.muse.desktop.ui.base.di;

import com.e.a.a._u6e8u6e8u6e5u6e7;

import java.io.ByteArrayOutputStream;

public class StringCodecOne {
    /**
     * Reads the other class's static field on each call and XORs it with a constant, so the result
     * follows any change to that field.
     */
    public static int key() {
        return (_u6e8u6e8u6e5u6e7._۟ۤ۟ۥۥ ^ 0x3de);
    }

    /**
     * Reads data[start] through data[start + length - 1], XORs each short with mask and narrows it
     * to a char; for example, {0x41, 0x42} with start 0, length 2 and mask 0 gives "AB". A range
     * past the array end throws ArrayIndexOutOfBoundsException, and length 0 gives an empty
     * string.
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
     * Calls hashCode directly, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object value) {
        int i = value.hashCode();
        return i;
    }

    /**
     * Public, static and not final, so any code can change it.
     */
    public static int offset = -385;
    // Decodes hex pairs and XORs the bytes with a random digit key.
    public static String transform(String input) {
        String rnd_digits = "";
        String rnd_key = "";
        for (int i = 0; i < 0x000f; ++i) {
            rnd_digits += Integer.toHexString(i);
            rnd_key += i ^ (int) (Math.random() * 0x0A);
        }
        // Never exits: the digit table is never empty.
        while (rnd_digits.length() > 0) {
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2)
            output.write((rnd_digits.indexOf(input.charAt(i)) << 4) | rnd_digits.indexOf(input.charAt(i+1)));
        byte [] result = output.toByteArray();
        int remainder = rnd_key.length();
        for (int i = 0, length = result.length; i < length; i++)
            result[i] ^= rnd_key.charAt(i % remainder);
        return new String(result);
    }
}
