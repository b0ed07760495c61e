/*
 * Plain record of a message's text, slot number and enabled flag.
 */
package app.chat4;

public class ChatMessage {
    public String text;
    public int slot;
    public boolean enabled;
}
