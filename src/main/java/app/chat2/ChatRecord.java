/*
 * Plain record pairing a chat command string with a name.
 */
package app.chat2;

public class ChatRecord {
    public String chatCommand;
    public String name;
}
