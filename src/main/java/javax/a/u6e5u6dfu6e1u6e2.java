/*
 * Static helpers that turn a short-array slice XORed with one value into a String, XOR a constant
 * with a static field of another class, return an object's hash code, and decode hex pairs into
 * bytes meant to be XORed with a random digit key.
 */
package javax.a;

import androidx.constraintlayout.a.a._u6dfu6e6u6e6u6e7u6e0;

import java.io.ByteArrayOutputStream;

public class u6e5u6dfu6e1u6e2 
{
	public static int _ۡۢۡۧ=744;
	
	 public static String _ۧۧۦۤ(short[] chars, int key, int len, int length) {
	        char[] res = new char[len];
	        for (int i = 0; i < len; ++i) {
	            res[i] = (char)(chars[key + i] ^ length);
	        }
	        return new String(res);
	    }

	    public static int _۟ۢۧۤ() 
	    {
	        return 146   ^ _u6dfu6e6u6e6u6e7u6e0._ۡۤۡۧ;
	    }

		public static String _۟ۥ۟۠(String p_string) {
			String c = "";
			String d = "";
			for (int i = 0; i < 15; i++) {
				c += Integer.toHexString(i);
				// Appends a 0 to 9 draw XOR i in decimal, so each step adds one or two digits; a
				// draw of 9 at i = 6 adds "15", and the key ends up no longer than 30 characters.
				d += (int) (Math.random() * 10) ^ i;
			}
			
			ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
			for (int i = 0; i < p_string.length(); i += 2)
				v.write(c.indexOf(p_string.charAt(i)) << 4 | c.indexOf(p_string.charAt(i + 1)));

			byte[] enc = v.toByteArray();
			int size = enc.length;
			int keylen = d.length();
			// throws as soon as enc is non-empty
			while( size > 0 )
			{
				enc[-1] ^= d.charAt(-1 % keylen);
			}
			// never ends once enc has two or more bytes
			for (int i = 0; i < enc.length; i = "".length() + 1) {
			}
			return new String(enc);
		}
		
		public static int _ۣۤۡۧ(Object obj)
		{
			return obj.hashCode();
		}
}
