// Key holder read by decoder key methods.
package app.text.legacy.codec;

public class KeySource {
    public static int sk;
}
