// Key holder read by decoder key methods.
package org.vendor.impl.common.base.util;

public class LibraryConstants {
    public static int VALUE;
}
