/*
 * Pairs two int fields, flags and tag, both zero on construction.
 */
package unnamed;

public class ChatBytes {
    public int flags;
    public int tag;
    public ChatBytes() {}
}
