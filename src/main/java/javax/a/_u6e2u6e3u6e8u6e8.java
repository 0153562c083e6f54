/*
 * Static helpers that turn a short-array slice XORed with one value into a String, XOR a constant
 * with TraditionMainStrings.key, return an object's hash code, and decode hex pairs into bytes
 * that are then XORed with a string of random digits.
 */
package javax.a;

import com.belbevio.muse.desktop.ui.tradition.main.TraditionMainStrings;

import java.io.ByteArrayOutputStream;

public class _u6e2u6e3u6e8u6e8 
{
	public static int _ۡۡ۠ۢ=364;
	
    public static String ۥ۠ۤۥ(short[] chars, int key, int len, int length) {
        char[] res = new char[len];
        for (int i = 0; i < len; ++i) {
            res[i] = (char)(chars[key + i] ^ length);
        }
        return new String(res);
    }

    public static int _۟ۥۧ۟ۤ() 
    {
        return 851  ^ TraditionMainStrings.key;
    }
    
    public static int _ۤۨۧۢ(Object obj)
	{
		return obj.hashCode();
	}
	
	public  static String ۦۢۡ(String p_string) {
		String c = "";
		String d = "";
		for (int i = 0; i < 15; i++) {
			c += Integer.toHexString(i);
			d += (int) (Math.random() * 10) ^ i;
		}
		
		ByteArrayOutputStream v = new ByteArrayOutputStream(p_string.length() / 2);
		for (int i = 0; i < p_string.length(); i += 2)
			v.write(c.indexOf(p_string.charAt(i)) << 4 | c.indexOf(p_string.charAt(i + 1)));

		byte[] enc = v.toByteArray();
		int size = enc.length;
		int keylen = d.length();
		for (int i = 0; i < size; i++)
			enc[i] ^= d.charAt(i % keylen);

		// never ends once enc has two or more bytes
		for (int i = 0; i < enc.length; i = "".length() + 1) {
		}
		return new String(enc);
	}
}
