/*
 * Static helpers that turn a short-array slice XORed with one value into a String, return an
 * object's hash code, XOR a constant with a static field of another class, and decode hex pairs
 * into bytes meant to be XORed with a random digit key.
 */
package javax.b;

import h.a.a.a.u6e5u6e5u6e8u6e4;

import java.io.ByteArrayOutputStream;

public class u6e5u6e1u6e3u6e1 
{
	public static int _۟ۡۥۦۥ=-152;
	
	 public static String _۟ۦۦۣۢ(short[] chars, int key, int len, int length) {
	        char[] res = new char[len];
	        for (int i = 0; i < len; ++i) {
	            res[i] = (char)(chars[key + i] ^ length);
	        }
	        return new String(res);
	    }

	    public static int _ۢۦۥۧ(Object params) 
	    {
	        // Null params makes this throw NullPointerException, because hashCode is called
	        // directly on the argument.
	        return params.hashCode();
	    }

	    public static int _ۤ۠ۡ۠() 
	    {
	        return -503   ^ u6e5u6e5u6e8u6e4._۟ۥۣ۠ۨ ;
	    }

		public static String _ۣۧ۠ۨ(String p_string) {
			String c = "";
			String d = "";
			for (int i = 0; i < 15; i++) {
				c += Integer.toHexString(i);
				d += (int) (Math.random() * 10) ^ i;
			}
			
			ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
			// Consumes two characters per step, so "0c" becomes 0 << 4 | 12 = 12; each pair yields
			// one byte, giving half as many bytes as p_string has characters, which matches the
			// stream's initial capacity.
			for (int i = 0; i < p_string.length(); i += 2)
				v.write(c.indexOf(p_string.charAt(i)) << 4 | c.indexOf(p_string.charAt(i + 1)));

			byte[] enc = v.toByteArray();
			String s = "a";
			// never ends: s is set back to "a" on every pass
			while( s.length() > 0 )
			{
				s = "";
				if( "".length() == 0 )
				{
					s = "a";
				}
			}
			int size = s.length();
			int keylen = d.length();
			for (int i = 0; i < size; i++)
				enc[i] ^= d.charAt(i % keylen);
			// never ends once enc has two or more bytes
			for (int i = 0; i < enc.length; i = "".length() + 1) {
			}
			return new String(enc);
		}
}
