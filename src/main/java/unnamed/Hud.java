/*
 * One static Inventory, created when the class loads and shared program-wide.
 */
package unnamed;

public class Hud {
    public static Inventory inventory = new Inventory();
    public Hud() {}
}
