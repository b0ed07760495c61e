/*
 * Holds a single public int field, rebuildMenu, and has no behaviour.
 */
package app.chat2;

public class ChatStatus {
    public int rebuildMenu;
}
