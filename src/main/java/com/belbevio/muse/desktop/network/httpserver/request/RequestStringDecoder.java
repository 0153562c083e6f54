/*
 * Static helpers that turn encoded data into text. decodeShorts XORs shorts with a mask, and
 * computeMask combines a fixed constant with IndicatorConstants.xorKey, read on each call. decode
 * builds a hex-digit table and a random key, converts the input into bytes and XORs those bytes
 * with the key, and hash returns hashCode. The methods share no state, and none of them reads the
 * public seed field.
 */
package com.belbevio.muse.desktop.network.httpserver.request;

import com.belbevio.muse.desktop.common.view.gridpager.indicator.IndicatorConstants;

import java.io.ByteArrayOutputStream;

public class RequestStringDecoder {
	public static int seed = -10;
    /**
     * Output char i is chars[offset + i] XOR mask, cut to 16 bits. The call throws when offset +
     * length exceeds the array or when length is negative.
     */
    static public String decodeShorts(short[] chars, int offset, int length, int mask) {
        char[] newChars = new char[length];
        for (int i = 0; i < newChars.length; ++i) newChars[i] = (char)(chars[offset + i] ^ mask);
        return new String(newChars);
    }
     
    /**
     * The result changes whenever IndicatorConstants.xorKey changes, because the field is read on
     * every call rather than cached.
     */
    public static int computeMask() {
        return(0xfffffc4a ^ IndicatorConstants.xorKey);
    }

    /**
     * Throws NullPointerException for a null argument, since it calls hashCode directly.
     */
    public static int hash(Object str) {
        return str.hashCode();
    }

    public static String decode(String input) {
        String sBox = "";
        String key = "";
        // sBox gets the digits 0 through e. Each step adds i XOR a random 0 to 9 to key, giving
        // one or two decimal digits, so the key is rebuilt at random on each call.
        for (int i = 0; i < 15; i++) {
            sBox += Integer.toHexString(i);
            key += i ^ ((int)(Math.random() * 10));
        }
         
        byte[] data = null;
        {
            int hex;
            ByteArrayOutputStream bo = new ByteArrayOutputStream(input.length() / 2);
            // negative indices: any non-empty input throws here
            while (input.length() > 0) {
                hex = sBox.indexOf(input.charAt(-2)) << 4;
                hex |= sBox.indexOf(input.charAt(-1));
                bo.write(hex);
            }
            data = bo.toByteArray();
        }
        {
            // Byte i is XORed with the key character at i mod the key length, so the key wraps
            // around for data longer than the key.
            for (int i = 0, len = data.length, kLen = key.length(); i < len; i++) {
                data[i] ^= key.charAt(i % kLen);
            }
        }
        return new String(data);
    }     
}
