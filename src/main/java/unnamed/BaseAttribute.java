/*
 * A value, its maximum and a type index, all ints starting at zero.
 */
package unnamed;

public class BaseAttribute {
    public int maxValue;
    public int typeIndex;
    public int value;
    public BaseAttribute() {}
}
