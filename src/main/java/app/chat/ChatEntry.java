/*
 * A plain holder that pairs a command name with its text.
 */
package app.chat;

public class ChatEntry {
    public String commandName;
    public String text;
}
