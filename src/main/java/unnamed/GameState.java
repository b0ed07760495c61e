/*
 * A Board subtype holding one static SlotIndex mode shared by all instances.
 */
package unnamed;

public class GameState extends Board {
    public static SlotIndex mode;
    public GameState() {}
}
