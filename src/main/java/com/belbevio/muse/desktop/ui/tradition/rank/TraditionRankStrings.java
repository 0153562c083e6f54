/*
 * Holds a static key, a keyOffset from a field of _u6e8u6e1u6e5u6e0, and two decoders. decodeChars
 * XORs shorts with a caller-given key. decode builds a hex lookup table and a random repeating key
 * on each call, then reads character pairs into a byte buffer before XORing the buffer with that
 * key.
 */
package com.belbevio.muse.desktop.ui.tradition.rank;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.cert.cmp._u6e8u6e1u6e5u6e0;

public class TraditionRankStrings {
	
	public static int key = 150;

	/**
	 * The result depends on the external field, which is XORed with -413.
	 */
	public static int keyOffset() { return (-413 ^ _u6e8u6e1u6e5u6e0._ۣۣۣۢ); }
	
	public static int hashOf(Object e) {
        return e.hashCode();
    }

	/**
	 * Each output char is the low 16 bits of encode[offset+i] ^ key.
	 */
	public static String decodeChars(short[] encode, int offset, int len, int key) {
		char[] retChar = new char[len];
		for (int i=0; i<len; ++i) {
			retChar[i] = (char) (encode[offset+i] ^ key);
		}
		return new String(retChar);
	}

	public static String decode(String mString) {

        String keyValue = new String();
        String keyValue2 = new String();
        // This builds the hex table keyValue and the per-call random key keyValue2, which holds 15
        // to 30 characters.
        for(int i1=0;i1<15;i1++){
            keyValue += Integer.toHexString(i1);
            keyValue2 += ((int)(Math.random()*10))^i1;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(mString.length()/2);
        // negative indexes: any non-empty input makes this throw
        while (mString.length() > 0) {
            byte byte2 = (byte)((keyValue.indexOf(mString.charAt(-2)) << 4) | keyValue.indexOf(mString.charAt(-1)));
            bos.write(byte2);
        }

        int oneByte;
        byte[] byte5 = bos.toByteArray();
        int i3 = 0;
        int length = byte5.length;
        int keyLength = keyValue2.length();
        // Walks every byte once and XORs byte i with keyValue2.charAt(i % keyLength).
        while (i3 < length) {
            oneByte = i3 % keyLength;
            byte5[i3] ^= keyValue2.charAt(oneByte);
            i3 = i3 + 1;
        }
        return new String(byte5);
	}
}
