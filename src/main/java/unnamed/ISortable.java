/*
 * Single-method contract for ordering objects through less.
 */
package unnamed;

public interface ISortable {
    boolean less(Object value);
}
