package unnamed;

/**
 * An element of a tree; CompositeNode holds child nodes.
 */
public class Node {
}
