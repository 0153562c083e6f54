// Key holder read by decoder key methods.
package org.vendor.impl.common.base.core;

public class LibConstants {
    public static int VALUE;
}
