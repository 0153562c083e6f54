// Key holder read by decoder key methods.
package org.apache.log4j.spi;

public class u6e6u6e0u6e4u6e4 {
    public static int _۟ۥۢۦۢ;
}
