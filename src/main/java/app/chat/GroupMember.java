/*
 * Holds one public string, chatCommand, per instance.
 */
package app.chat;

public class GroupMember {
    public String chatCommand;
}
