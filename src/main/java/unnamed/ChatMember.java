/*
 * Holds one member's name string, null until set.
 */
package unnamed;

public class ChatMember {
    public String name;
    public ChatMember() {}
}
