// Key holder read by decoder key methods.
package musethunderdecrypt;

public class DecryptConstants {
    public static int CONST_A;
    public static int KEY;
    public static int mask;
    public static int seed;
}
