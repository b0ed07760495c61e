/*
 * A MenuScreen2 subtype with static current and key slots and a setOverlay method.
 */
package unnamed;

public class KeyStore extends MenuScreen2 {
    public static Object current;
    public static Object key;
    public KeyStore() {}
    public void setOverlay(Board p0) {}
}
