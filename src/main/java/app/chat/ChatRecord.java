package app.chat;

/** A party member as the party list shows them. */
public class ChatRecord extends GroupMember {
    /**
     * Starts empty rather than null.
     */
    public String name = "";
    public int hp;
    public int maxHp;
    public int mapId;

    public String detail = "";
    /** The zone (line), counted from 0. */
    public int line;
}
