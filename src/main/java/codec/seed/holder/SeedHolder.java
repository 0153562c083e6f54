// Key holder read by decoder key methods.
package codec.seed.holder;

public class SeedHolder {
    public static int seed;
}
