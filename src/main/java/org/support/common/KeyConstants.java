// Key holder read by decoder key methods.
package org.support.common;

public class KeyConstants {
    public static int key;
}
