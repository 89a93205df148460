/*
 * Keeps child nodes in an array that doubles in size when full.
 */
package unnamed;

import java.util.Arrays;

public class CompositeNode extends Node {
    protected Node[] items = new Node[4];
    protected int size = 0;

    public void add(Node node) {
        // The capacity of 4 grows to 8 on the fifth add, then to 16 on the ninth.
        if (size + 1 > items.length) {
            items = Arrays.copyOf(items, items.length * 2);
        }
        items[size] = node;
        ++size;
    }

    public void clear() {
        // Only the count is reset; the old references stay in the array until they are
        // overwritten.
        size = 0;
    }
}
