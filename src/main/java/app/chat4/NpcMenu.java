package app.chat4;

/** The commands of an NPC's menu: picking entry i travels to map i. */
public class NpcMenu implements MenuHandler {
    public final short npcId;

    public NpcMenu(short npcId) {
        this.npcId = npcId;
    }

    public void handleAction(int index, int param) {
        GameSession.clearDialogs();
        Sender.get().selectMenuItem((short) index, (byte) 0, (byte) index);
    }
}
