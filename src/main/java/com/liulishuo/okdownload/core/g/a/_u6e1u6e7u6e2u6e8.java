// Key holder read by decoder key methods.
package com.liulishuo.okdownload.core.g.a;

public class _u6e1u6e7u6e2u6e8 {
    public static int ۦۣ۟ۡ;
}
