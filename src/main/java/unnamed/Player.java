/*
 * Holds one public label string, null until set.
 */
package unnamed;

public class Player {
    public String label;
    public Player() {}
}
