/*
 * A MenuScreen2 subtype whose static getInstance yields null.
 */
package unnamed;

public class SecondaryScreen extends MenuScreen2 {
    public SecondaryScreen() {}
    public static SecondaryScreen getInstance() { return null; }
}
