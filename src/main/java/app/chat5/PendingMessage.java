/*
 * Plain holder of one message's fields: ids, a self flag, body and text strings, a CommandList and
 * a Board.
 */
package app.chat5;

public class PendingMessage {
    public int pendingName;

    public int itemId;

    public boolean isSelf;

    public String body;

    public String cancelled;

    public String text;

    public CommandList chatBlockEntry;

    public Board index;

}
