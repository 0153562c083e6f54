// Key holder read by decoder key methods.
package com.youth.banner;

public class _u6dfu6e0u6e4u6dfu6e1 {
    public static int _ۣ۟ۧۦۧ;
}
