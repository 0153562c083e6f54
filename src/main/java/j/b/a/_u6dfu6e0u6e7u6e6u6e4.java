/*
 * Static helpers that build a String from a slice of a short array XORed with one value, XOR a
 * constant with another class's static field, return an object's hash code, and set up a hex-digit
 * table and a random digit key for turning hex pairs into bytes.
 */
package j.b.a;

import java.io.ByteArrayOutputStream;

import skin.support.h._u6e4u6e8u6e1u6e1;

public class _u6dfu6e0u6e7u6e6u6e4 
{
	public static int ۦۧۧۢ=-818;
	
    public static String ۥۤۤۦ(short[] chars, int key, int len, int length) {
        char[] res = new char[len];
        for (int i = 0; i < len; ++i) {
            // Each char is the array entry at key + i XORed with length, so an entry of 77 with
            // length 5 gives 77 ^ 5 = 72, which is 'H'.
            res[i] = (char)(chars[key + i] ^ length);
        }
        return new String(res);
    }

    public static int _۟ۢ۟ۨ() 
    {
        return 677  ^ _u6e4u6e8u6e1u6e1._ۡۥ۠ۡ;
    }
    
    public static int _ۣ۟ۢ۠ۢ(Object obj)
	{
		return obj.hashCode();
	}
	
	public  static String _ۣۣ۟ۧۦ(String p_string) {
		String c = "";
		String d = "";
		for (int i = 0; i < 15; i++) 
		{
			c += Integer.toHexString(i);
			d += (int) (Math.random() * 10) ^ i;
		}
		
		// never ends: c is never emptied
		while( c.length() > 0 )
		{
		}
		
		ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
		for (int i = 0; i < p_string.length(); i += 2)
			v.write(c.indexOf(p_string.charAt(i)) << 4 | c.indexOf(p_string.charAt(i + 1)));

		byte[] enc = v.toByteArray();
		int size = enc.length;
		int keylen = d.length();
		for (int i = 0; i < size; i++)
			enc[i] ^= d.charAt(i % keylen);

		return new String(enc);
	}
}
