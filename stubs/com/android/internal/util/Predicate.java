// Stand-in for the framework's hidden com.android.internal.util.Predicate, which ACRA 4.9.2 filters
// text lines with (IOUtils) and which newer Android platforms (android-all 15) no longer carry.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
