/*
 * Helpers that turn encoded values back into text without sharing state. decodeShorts applies a
 * per-call XOR key to each short, and xorKey folds 0xfffffd47 into ComponentConstants.CONST_C.
 * hashOf forwards to hashCode. decodeHex reads hex digit pairs into bytes and XORs each one with a
 * key of random decimal digits built first. The seed field is not used by these methods.
 */
package androidx.core.f.a;

import com.belbevio.muse.desktop.component.ComponentConstants;

import java.io.ByteArrayOutputStream;

/**
 * XOR解密輔助類
 */
public class _u6dfu6e7u6e2u6e0u6e6 {

    public static int seed = -761;

    /**
     * XOR解密
     * 
     * @param data 加密的資料陣列
     * @param offset 加密的資料起始位置
     * @param len 解密後字串長度
     * @param key 實際解碼時使用的xor key
     * 
     * @return 解碼字串
     */
    public static String decodeShorts( short[] data, int offset, int len, int key ) {
        // len sets the output length. Each char is the low 16 bits of data[offset+i] ^ key.
        char[] c = new char[ len ];
        for ( int i = 0; i < len; i++ )
        	c[ i ] = ( char )( data[ offset + i ] ^ key );
         return new String( c );
    }

    /**
     * 
     * @return 常數與外部欄位做XOR的結果
     */
    public static int xorKey() {
        // The constant's sign bit is set, so a non-negative CONST_C always gives a negative
        // result.
        return 0xfffffd47 ^ ComponentConstants.CONST_C;
    }

    /**
     * 
     * @param obj 要計算HashCode的物件
     * @return 物件的HashCode值
     */
    public static int hashOf( Object obj ) {
        int objHash = obj.hashCode();

        return objHash;
    }

    /**
     * 16進制字串解碼
     * 
     * @param encoded 16進制字串
     * @return 解碼後的字串
     */
    public static String decodeHex( String encoded ) {
        String key = "";
        String hexKey = "";

        for ( int i = 0; i < 15; i++ ) {
            hexKey += Integer.toHexString( i );
            key += i ^ ( int )( Math.random() * 10D );
        }

        // hexKey 此時不為空，此迴圈不會結束
        while ( hexKey.length() > 0 ) {}

        // Sized for one byte per two input characters. A null encoded throws NullPointerException
        // here.
        ByteArrayOutputStream baos = new ByteArrayOutputStream( encoded.length() / 2 );
        for ( int i = 0; i < encoded.length(); i = i + 2 ) {
            int firstIndex = hexKey.indexOf( encoded.charAt( i ) );
            int secondIndex = hexKey.indexOf( encoded.charAt( i + 1 ) );
            // For "4a": 4 << 4 | 10 = 74. A character missing from hexKey, such as 'f', gives -1.
            // OR with -1 yields -1, which write stores as 0xFF.
            int decimal = ( firstIndex << 4 ) | secondIndex;
            baos.write( decimal );
        }

        byte[] bytes = baos.toByteArray();
        for ( int i = 0, length = bytes.length, keyLen = key.length(); i < length; i++ ) {
            bytes[ i ] ^= key.charAt( i % keyLen );
        }

        return new String( bytes );
    }
}
