// Key holder read by decoder key methods.
package com.fasterxml.jackson.databind.util;

public class JacksonConstants {
    public static int VALUE;
}
