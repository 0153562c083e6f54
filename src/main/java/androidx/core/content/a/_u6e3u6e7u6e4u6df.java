// Key holder read by decoder key methods.
package androidx.core.content.a;

public class _u6e3u6e7u6e4u6df {
    public static int _ۨ۟ۡۤ;
}
