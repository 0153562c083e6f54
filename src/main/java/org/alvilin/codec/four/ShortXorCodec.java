/*
 * Static text decoders with no shared state: decodeShorts XORs a slice of shorts with an int key,
 * key() XORs a literal with MutilConstants.value, and decodeHex turns lowercase hex pairs into
 * bytes and XORs them with a digit string rebuilt from Math.random on each call.
 */
package org.alvilin.codec.four;

import java.io.ByteArrayOutputStream;

import mutil.MutilConstants;

public class ShortXorCodec {

    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int j = 0; j < len; j++) {
            chars[j] = (char)(data[offset + j] ^ key);
        }
        return new String(chars);
    }


    public static int magic = 0x01d0    ;

    public static int key() {
        return 0x035d  ^ MutilConstants.value;
    }

    public static int hash(Object o) {
        return o.hashCode();
    }


    public static String decodeHex(String hex) {
        String hd = "";
        String ed = "";
        // hd collects toHexString of 0 through 14, so it spans only '0' to 'e'; each ed entry is a
        // random digit XOR y, one or two characters long.
        for(int y=0;y<15;y++) {
            hd += Integer.toHexString(y);
            ed += String.valueOf((int) (Math.random() * 10) ^ y);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            // Example: "4a" gives 4 << 4 | 10 = 0x4a; an odd-length hex makes charAt(i + 1) throw
            // StringIndexOutOfBoundsException.
            b.write((hd.indexOf(hex.charAt(i)) << 4 | hd.indexOf(hex.charAt(i + 1))));
        }
        byte[]bytes = b.toByteArray();
        int l = bytes.length;
        int len = ed.length();
        for(int j=0;j<l;j++){
            bytes[j]^=ed.charAt(j%len);
        }
        // never ends when more than one byte was decoded
        for(int j=0;j<bytes.length;j="".length()+1){}
        return new String(bytes);
    }
}
