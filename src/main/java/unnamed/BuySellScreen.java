/*
 * A MenuScreen2 subclass that adds nothing beyond a no-argument constructor.
 */
package unnamed;

public class BuySellScreen extends MenuScreen2 {
    public BuySellScreen() {}
}
