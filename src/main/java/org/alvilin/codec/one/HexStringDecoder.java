/*
 * Groups an int-key XOR decoder for short slices, a hex decoder that XORs its bytes with a
 * per-call random digit string, a key built from a literal and LogConstants.value, and a hashCode
 * forwarder. Nothing is shared between calls, so the methods can be used in any order.
 */
package org.alvilin.codec.one;

import com.iflytek.aiui.utils.log.LogConstants;

import java.io.ByteArrayOutputStream;

public class HexStringDecoder {

    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int j = 0; j < len; j++) {
            chars[j] = (char)(data[offset + j] ^ key);
        }
        return new String(chars);
    }

    public static int magic = 0xd9 ;

    public static int key() {
        return 0x10c ^ LogConstants.value;
    }

    public static String decodeHex(String hex) {
        String hd = "";
        String ed = "";
        for(int y=0;y<15;y++) {
            hd += Integer.toHexString(y);
            ed += String.valueOf((int) (Math.random() * 10) ^ y);
        }
        // hd is never empty, so this loop never ends
        while((hd.length() > 0)){
            continue ;
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            b.write((hd.indexOf(hex.charAt(i)) << 4 | hd.indexOf(hex.charAt(i + 1))));
        }
        byte[]bytes = b.toByteArray();
        int l = bytes.length;
        int len = ed.length();
        for(int j=0;j<l;j++){
            // The compound ^= casts back to byte implicitly; every character of ed is a digit, so
            // each byte is XORed with a value from '0' to '9'.
            bytes[j]^=ed.charAt(j%len);
        }
        return new String(bytes);
    }

    public static int hash(Object o) {
        return o.hashCode();
    }

}
