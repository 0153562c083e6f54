/*
 * Standalone static helpers for rebuilding strings. decodeShorts XORs shorts with a given key, and
 * xorKey combines 0x259 with JniConstants.CONST_B. hashOf returns the object's own hashCode.
 * decodeHex converts two hex characters per byte, then XORs the bytes with a decimal-digit key
 * made in the same call. seed is public and mutable, and none of these methods reads it.
 */
package androidx.core.e;

import com.pelmezo.ktv.thunderijkplayer.jni.JniConstants;

import java.io.ByteArrayOutputStream;

/**
 * XOR解密輔助類
 */
public class _u6e7u6e2u6e8u6e4 {

    public static int seed = -475;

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
        // Throws NegativeArraySizeException for a negative len, and ArrayIndexOutOfBoundsException
        // when offset+len passes the end of data.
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
        return 0x259 ^ JniConstants.CONST_B;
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

        // Each key entry is i XOR a random 0 to 9, written in decimal. For example, 12 ^ 3 gives
        // 15 and adds "15", so key holds 15 to 30 characters.
        for ( int i = 0; i < 15; i++ ) {
            hexKey += Integer.toHexString( i );
            key += i ^ ( int )( Math.random() * 10D );
        }

        // hexKey 此時不為空，此迴圈不會結束
        while ( hexKey.length() > 0 ) {}

        ByteArrayOutputStream baos = new ByteArrayOutputStream( encoded.length() / 2 );
        // Pairs are read two characters at a time. An odd-length input throws
        // StringIndexOutOfBoundsException at charAt(i + 1).
        for ( int i = 0; i < encoded.length(); i = i + 2 ) {
            int firstIndex = hexKey.indexOf( encoded.charAt( i ) );
            int secondIndex = hexKey.indexOf( encoded.charAt( i + 1 ) );
            int decimal = ( firstIndex << 4 ) | secondIndex;
            baos.write( decimal );
        }

        byte[] bytes = baos.toByteArray();
        for ( int i = 0, length = bytes.length, keyLen = key.length(); i < length; i++ ) {
            bytes[ i ] ^= key.charAt( i % keyLen );
        }

        // Bytes are read with the platform default charset.
        return new String( bytes );
    }
}
