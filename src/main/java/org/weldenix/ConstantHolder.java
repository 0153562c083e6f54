// Key holder read by decoder key methods.
package org.weldenix;

public class ConstantHolder {
    public static int value;
}
