/*
 * A GameApplet subtype that adds no fields or methods of its own.
 */
package unnamed;

public class GameMain extends GameApplet {
    public GameMain() {}
}
