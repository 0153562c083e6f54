/*
 * Static helpers rebuild strings from encoded forms: decodeChars XORs a slice of shorts with a
 * key, decodeString reads hex pairs into bytes and XORs them, and getKey combines a constant with
 * a key field held by another class. No state is shared, so call order does not matter.
 */
package com.player.sc.mulitwindow.gles;

import com.liulishuo.okdownload.core.g.a._u6dfu6e0u6e6u6e3u6e8;

import java.io.ByteArrayOutputStream;

public class GlesStrings {
    public static int keyB = 990;
    /**
     * Each output char is key XOR array[offset + i], cut to 16 bits, so with key 2 an element 0x43
     * becomes 0x41. An empty slice (count 0) returns an empty string, and a negative count throws
     * NegativeArraySizeException.
     */
    public static String decodeChars(short[] array, int offset, int count, int key) {
        char[] arr = new char[count];
        int i = 0;
        while (i < count) {
            arr[i] = (char)(key ^ (int)array[offset + i]);
            i = i + 1;
        }
        return new String(arr);
    }
    public static int hashOf(Object obj){
        return obj.hashCode();
    }
    public static String decodeString(String encrypted){
        String s1="";
        String s2="";
        for(int i =0;i<15;i++){
            s1+=Integer.toHexString(i);
            s2+=(i ^ (int)(Math.random()*10));
        }
        int i =0;
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length()/2);
        while (i < encrypted.length()){
            // Each pair of characters forms one byte, high nibble first, through its position in
            // s1 ("0123456789abcde"), so "1f" cannot parse but "1e" gives 30. The output buffer is
            // sized at half the input length.
            out.write((s1.indexOf(encrypted.charAt(i))<<4) | s1.indexOf(encrypted.charAt(i+1)));
            i+=2;
        }
        byte[] buf = out.toByteArray();
        for(int ii = 0,l=buf.length,kl=s2.length();ii < l;ii++){
            buf[ii] ^= s2.charAt(ii%kl);
        }
        // never ends once buf holds more than one byte
        int j = 0;
        for (; j < buf.length; j = "".length() + 1) {}
        return new String(buf);
    }

    public static int getKey(){ return 0x1a8^_u6dfu6e0u6e6u6e3u6e8._۟۠ۦۢ۟; }
}
