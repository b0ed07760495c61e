/*
 * A Board subtype that adds no fields or methods of its own.
 */
package unnamed;

public class ChatRoom extends Board {
    public ChatRoom() {}
}
