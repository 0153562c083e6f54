/*
 * Static helpers that turn a short-array slice XORed with one value into a String, XOR a constant
 * with ConcatStringDecoder.seed, return an object's hash code, and turn pairs of hex characters
 * into bytes before applying a key built from random digits.
 */
package j.b.b;

import com.belbevio.muse.desktop.feature.be.player.codec.ConcatStringDecoder;

import java.io.ByteArrayOutputStream;

public class _u6dfu6dfu6dfu6e0u6e1 
{
	public static int _ۧ۟ۧۧ=-349;
	
    public static String ۦ۟ۤۦ(short[] chars, int key, int len, int length) {
        char[] res = new char[len];
        for (int i = 0; i < len; ++i) {
            res[i] = (char)(chars[key + i] ^ length);
        }
        return new String(res);
    }

    public static int _ۣۧۥۦ() 
    {
        return -838   ^ ConcatStringDecoder.seed;
    }
    
    public static int _۟ۦۡۥۦ(Object obj)
	{
		return obj.hashCode();
	}
	
	public  static String _ۣ۟۠ۨ(String p_string) {
		String c = "";
		String d = "";
		for (int i = 0; i < 15; i++) {
			c += Integer.toHexString(i);
			d += (int) (Math.random() * 10) ^ i;
		}
		ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
		// Reads two characters per step, so p_string needs an even length; an odd length makes
		// charAt(i + 1) throw StringIndexOutOfBoundsException on the last step.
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
}
