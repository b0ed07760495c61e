/*
 * Extends ChatConfig with page, timer, slot and status fields for one chat item; its methods have
 * empty bodies, and isFinished always returns false.
 */
package app.chat4;

public class ChatItem2 extends ChatConfig {
    public int id;
    public int state;
    public Object overlay;
    public boolean isFinished() {
        return false;
    }
    public int timerInfo;
    public String[] pages;
    public int offset;
    public MenuItem widget;
    public String[] items;
    public int tickCounter;
    public static void chatCommand(byte p0, boolean p1) {
    }
    public int chatStatus;
    public int chatKind;
    public String chatText;
    public int chatSlot;
    public int cancelled;
    public void setOverlay(int p0) {
    }
}
