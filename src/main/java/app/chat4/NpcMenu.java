package app.chat4;

/** The commands of an NPC's menu: picking an entry travels to its map. */
public class NpcMenu implements MenuHandler {
    public final short npcId;

    public NpcMenu(short npcId) {
        this.npcId = npcId;
    }

    public void handleAction(int index, int param) {
        // Dialogs are closed before the choice is sent; index is cast to a byte.
        GameSession.clearDialogs();
        Sender.get().selectMenuItem(this.npcId, (byte) 0, (byte) index);
    }
}
