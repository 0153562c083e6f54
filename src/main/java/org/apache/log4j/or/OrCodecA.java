// Key holder read by decoder key methods.
package org.apache.log4j.or;

public class OrCodecA {
    public static int VALUE;
}
