// Key holder read by decoder key methods.
package javax.codec.seed.extra.holder;

public class ExtraSeedHolder {
    public static int seed;
}
