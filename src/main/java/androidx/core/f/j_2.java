package androidx.core.f;

/**
 * This is a single-method contract: implementers end any nested scroll still in progress.
 */
public interface j_2 {
  /**
   * Terminate an in-progress nested scroll.
   */
  public void stopNestedScroll();
}
