/*
 * Holds one static itemDetail int, shared program-wide and zero at start.
 */
package unnamed;

public class Commands {
    public static int itemDetail;
    public Commands() {}
}
