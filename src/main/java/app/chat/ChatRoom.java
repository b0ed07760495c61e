/*
 * A plain holder for a room's title, id, text, cursor and command lists.
 */
package app.chat;

public class ChatRoom {
    public String title;
    public int cursorX;
    public boolean flagSet;
    public String text;
    public CommandList entryList;
    public CommandList items;
    public CommandList rebuildMenu;
    public String id;
}
