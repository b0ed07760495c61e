/*
 * Holds a single int length, 0 until set.
 */
package unnamed;

public class OptionLabels {
    public int length;
    public OptionLabels() {}
}
