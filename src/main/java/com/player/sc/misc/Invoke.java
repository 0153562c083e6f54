package com.player.sc.misc;

import java.lang.reflect.Method;

/**
 * Reflection helper for calls that only exist on newer platform versions.
 */
public class Invoke {
    public static Object invokeMethod(Object target, String name, Object[] args, Class<?>[] types)
            throws Exception {
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }
}
