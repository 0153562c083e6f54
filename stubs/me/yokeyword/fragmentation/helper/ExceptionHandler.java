// Stand-in for Fragmentation's ExceptionHandler (Fragmentation is not served by a registry).
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
