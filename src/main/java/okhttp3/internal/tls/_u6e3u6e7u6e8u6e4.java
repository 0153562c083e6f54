// Key holder read by decoder key methods.
package okhttp3.internal.tls;

public class _u6e3u6e7u6e8u6e4 {
    public static int ۦۦۣ۟;
}
