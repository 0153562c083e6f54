// Stand-in for the framework's hidden com.android.internal.util.Predicate, dropped from Android
// after API 28, which ACRA 4.9.2 still uses to filter the lines it reads.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
