// Stand-in for Fragmentation's ISupportFragment (Fragmentation is not served by a registry).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    /** Returns true when the fragment has handled the back press. */
    boolean onBackPressedSupport();
}
