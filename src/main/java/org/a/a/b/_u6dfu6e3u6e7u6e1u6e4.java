// Key holder read by decoder key methods.
package org.a.a.b;

public class _u6dfu6e3u6e7u6e1u6e4 {
    public static int _ۡۧ۠۠;
}
