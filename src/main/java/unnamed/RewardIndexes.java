/*
 * Holds a single int length, 0 until set.
 */
package unnamed;

public class RewardIndexes {
    public int length;
    public RewardIndexes() {}
}
