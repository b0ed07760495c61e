package app.chat;

/** A party: its id and its members' names. */
public class ChatView {
    public int id;
    /**
     * The member list exists from construction; chatBytes starts null.
     */
    public CommandList members = new CommandList("party");
    public String commandName;
    public CommandList chatBytes;
}
