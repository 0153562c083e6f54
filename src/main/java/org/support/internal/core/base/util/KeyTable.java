// Key holder read by decoder key methods.
package org.support.internal.core.base.util;

public class KeyTable {
    public static int key;
}
