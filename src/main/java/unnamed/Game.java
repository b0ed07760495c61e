/*
 * Extends GameApplet with one static chatInputEntry int, zero at start.
 */
package unnamed;

public class Game extends GameApplet {
    public static int chatInputEntry;
    public Game() {}
}
