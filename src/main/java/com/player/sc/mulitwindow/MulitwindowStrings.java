/*
 * Static helpers turn encoded data back into text: decodeChars XORs an array slice with a key,
 * decodeString turns a hex string into bytes and XORs them, and getKey XORs a constant with
 * another class's static key. The methods share no state, so they can be called in any order.
 */
package com.player.sc.mulitwindow;

import com.video.cache.common.CacheStrings;

import java.io.ByteArrayOutputStream;

public class MulitwindowStrings {
    public static int keyA = -591;
    /**
     * Reads count shorts starting at offset, and each char is the low 16 bits of key XOR element,
     * so key 1 with element 0x41 gives 0x40. If offset plus count runs past the array end, it
     * throws ArrayIndexOutOfBoundsException.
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
            // s1 holds the digits 0 to e, so indexOf maps a lowercase hex character to its nibble:
            // the pair "4a" gives (4<<4)|10 = 74. An input of odd length throws on charAt(i+1).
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

    public static int getKey(){ return 0x2d0^CacheStrings.key; }
}
