// Key holder read by decoder key methods.
package androidx.coordinatorlayout;

public class CoordinatorLayoutKeys {
    public static int seed;
}
