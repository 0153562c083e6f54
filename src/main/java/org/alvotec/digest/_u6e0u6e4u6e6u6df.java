// Key holder read by decoder key methods.
package org.alvotec.digest;

public class _u6e0u6e4u6e6u6df {
    public static int CONST_H;
}
