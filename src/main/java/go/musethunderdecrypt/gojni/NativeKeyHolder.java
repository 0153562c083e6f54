// Key holder read by decoder key methods.
package go.musethunderdecrypt.gojni;

public class NativeKeyHolder {
    public static int key;
}
