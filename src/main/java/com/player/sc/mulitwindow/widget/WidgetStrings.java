/*
 * Static helpers restore text from encoded data: decodeChars XORs a slice of shorts with a key,
 * decodeString parses hex pairs and XORs the bytes, and getKey XORs a constant with a field of
 * another class. Nothing is shared between calls.
 */
package com.player.sc.mulitwindow.widget;

import com.fasterxml.jackson.core.type._u6dfu6e5u6e5u6e1u6e5;

import java.io.ByteArrayOutputStream;

public class WidgetStrings {
    public static int keyD = 594;
    /**
     * Each char is key XOR array[offset + i], kept to 16 bits, so key 4 and element 0x45 give
     * 0x41. A count of zero yields an empty string.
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
        // s1 is never empty here, so this never ends
        while (s1.length() > 0){}
        ByteArrayOutputStream out = new ByteArrayOutputStream(encrypted.length()/2);
        while (i < encrypted.length()){
            // The positions of the two characters in s1 give the high and low nibbles, so "3b"
            // gives 48+11 = 59. An input of odd length throws on charAt(i+1).
            out.write((s1.indexOf(encrypted.charAt(i))<<4) | s1.indexOf(encrypted.charAt(i+1)));
            i+=2;
        }
        byte[] buf = out.toByteArray();
        for(int ii = 0,l=buf.length,kl=s2.length();ii < l;ii++){
            buf[ii] ^= s2.charAt(ii%kl);
        }
        return new String(buf);
    }

    public static int getKey(){ return 0xfffffef5^_u6dfu6e5u6e5u6e1u6e5._ۢ۠۠ۢ; }
}
