/*
 * Plain holder of public fields: an accepted flag, two strings and two ints.
 */
package app.chat2;

public class ChatItem {
    public boolean accepted;
    public String cancelled;
    public String cmdListEntry;
    public int eventId;
    public int message;
}
