/*
 * Keeps a shared isOpen flag. getInstance yields null, and the paint, key, input and motion calls
 * each return 0.
 */
package unnamed;

public class PopupManager {
    public static boolean isOpen;
    public PopupManager() {}
    public static PopupManager getInstance() { return null; }
    public int keyPressed(int p0) { return 0; }
    public int paint(Canvas p0) { return 0; }
    public int updateInput() { return 0; }
    public int updateMotion() { return 0; }
}
