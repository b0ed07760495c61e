/*
 * Declares only a no-argument constructor and holds no state.
 */
package unnamed;

public class GamePanel {
    public GamePanel() {}
}
