// Key holder read by decoder key methods.
package org.a.i.c.b.c;

public class _u6dfu6e2u6df {
    public static int ۦۣۧ۟;
}
