/*
 * A MoveState subtype that adds no fields or methods of its own.
 */
package unnamed;

public class GameSession extends MoveState {
    public GameSession() {}
}
