// Key holder read by decoder key methods.
package com.belbevio.muse.desktop.component;

public class ComponentConstants {
    public static int CONST_C;
}
