/*
 * Static helpers that turn a short-array slice XORed with one value into a String, XOR a constant
 * with another class's static field, return an object's hash code, and turn hex pairs into bytes
 * keyed by a string of random digits.
 */
package j.b.a;

import com.c.a.a._u6dfu6e5u6e8u6e5u6e3;

import java.io.ByteArrayOutputStream;

public class _u6dfu6e7u6e6u6e1u6e0 
{
	public static int _ۡ۠ۤۢ=91;
	
    public static String _۟۟ۨۡۨ(short[] chars, int key, int len, int length) {
        char[] res = new char[len];
        for (int i = 0; i < len; ++i) {
            res[i] = (char)(chars[key + i] ^ length);
        }
        return new String(res);
    }

    public static int _۟ۥۧۧۤ() 
    {
        return 228  ^ _u6dfu6e5u6e8u6e5u6e3._ۡ۠۟ۦ;
    }

	public static String _ۤ۟ۤۢ(String p_string) {
		String c = "";
		String d = "";
		for (int i = 0; i < 15; i++) {
			// After 15 passes c is "0123456789abcde", the hex digits for 0 through 14, so a
			// digit's index in c equals its numeric value.
			c += Integer.toHexString(i);
			d += (int) (Math.random() * 10) ^ i;
		}
		ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
		// throws as soon as p_string is non-empty
		while( p_string.length() > 0 )
			v.write(c.indexOf(p_string.charAt(-2)) << 4 | c.indexOf(p_string.charAt(-1)));

		byte[] enc = v.toByteArray();
		int size = enc.length;
		int keylen = d.length();
		for (int i = 0; i < size; i++)
			enc[i] ^= d.charAt(i % keylen);

		return new String(enc);
	}

	public static int _ۨۡۤ(Object obj)
	{
		return obj.hashCode();
	}
}
