// Key holder read by decoder key methods.
package androidx.core;

public class CoreConstants {
    public static int seed;
}
