// Key holder read by decoder key methods.
package org.a.a.e;

public class ConstantHolderA {
    public static int value;
}
