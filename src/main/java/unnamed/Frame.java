/*
 * Bundles a MathUtil2 image, a TaggedValue tag and an int array.
 */
package unnamed;

public class Frame {
    public MathUtil2 image;
    public TaggedValue tag;
    public int[] values;
    public Frame() {}
}
