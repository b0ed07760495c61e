/*
 * Exposes a refresh method that takes a single boolean, and holds no fields.
 */
package unnamed;

public class Inventory {
    public Inventory() {}
    public void refresh(boolean p0) {}
}
