/*
 * Pairs a level int and a weight int, both zero on construction.
 */
package unnamed;

public class Frame2 {
    public int level;
    public int weight;
    public Frame2() {}
}
