// Key holder read by decoder key methods.
package support;

public class DefaultKeyHolder {
    public static int key;
}
