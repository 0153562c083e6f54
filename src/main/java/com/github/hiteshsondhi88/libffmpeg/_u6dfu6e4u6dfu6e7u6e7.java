// Key holder read by decoder key methods.
package com.github.hiteshsondhi88.libffmpeg;

public class _u6dfu6e4u6dfu6e7u6e7 {
    public static int _ۣ۟ۡۥۦ;
}
