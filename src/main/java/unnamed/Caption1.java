/*
 * Holds a single public length count and is created empty.
 */
package unnamed;

public class Caption1 {
    public int length;
    public Caption1() {}
}
