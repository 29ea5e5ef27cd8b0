package unnamed;

/**
 * Visitor object applied to items.
 *
 */
public interface ItemVisitor {
  /**
   * Receives one item per call. The traversal and its order belong to the caller.
   */
  public void visit(Item i);
}
