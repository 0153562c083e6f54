/*
 * Static decoding helpers with no shared state: decodeShorts XORs a slice of shorts with an int
 * key, key() XORs a literal with DesktopConstants.value, decodeHex reads hex pairs into bytes
 * ahead of its mask step, and hash returns the argument's hashCode.
 */
package org.alvilin.codec.two;

import com.belbevio.muse.desktop.base.DesktopConstants;

import java.io.ByteArrayOutputStream;

public class XorHexCodec {

    public static String decodeShorts(short[] data, int offset, int len, int key) {
        char[] chars = new char[len];
        for(int j = 0; j < len; j++) {
            chars[j] = (char)(data[offset + j] ^ key);
        }
        return new String(chars);
    }

    public static int key() {
        return 0x27e ^ DesktopConstants.value;
    }

    public static String decodeHex(String hex) {
        String hd = "";
        String ed = "";
        for (int y = 0; y < 15; y++) {
            hd += Integer.toHexString(y);
            // ed grows by one or two digits per step, since a random digit from 0 to 9 XOR y (0 to
            // 14) lies between 0 and 15.
            ed += String.valueOf((int) (Math.random() * 10) ^ y);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            b.write((hd.indexOf(hex.charAt(i)) << 4 | hd.indexOf(hex.charAt(i + 1))));
        }
        byte[]bytes = b.toByteArray();
        int l = bytes.length;
        int len = ed.length();
        // throws for any non-empty input
        while(l>0){
            bytes[-1]^=ed.charAt(-1%len);
        }
        for(int j=0;j<bytes.length;j="".length()+1){}
        return new String(bytes);
    }

    public static int hash(Object o) {
        return o.hashCode();
    }

    public static int magic = 0xfffffe68;

}
