/*
 * Exposes one static log method taking a string, and holds no state.
 */
package unnamed;

public class ItemDataStore {
    public ItemDataStore() {}
    public static void log(String p0) {}
}
