/*
 * A MenuScreen2 subtype with a static getInstance accessor.
 */
package unnamed;

public class GameScreen extends MenuScreen2 {
    public GameScreen() {}
    public static GameScreen getInstance() { return null; }
}
