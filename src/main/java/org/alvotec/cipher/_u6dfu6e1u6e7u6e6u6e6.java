// Key holder read by decoder key methods.
package org.alvotec.cipher;

public class _u6dfu6e1u6e7u6e6u6e6 {
    public static int _۟۠ۥۣۡ;
}
