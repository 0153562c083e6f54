// Key holder read by decoder key methods.
package mutil;

public class MutilConstants {
    public static int seed;
    public static int value;
}
