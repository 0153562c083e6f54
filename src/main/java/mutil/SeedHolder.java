// Key holder read by decoder key methods.
package mutil;

public class SeedHolder {
    public static int seed;
}
