package unnamed;

public class ActionSender {
    public int rowHeight;
    public ActionSender() {}
    public int doNothing(byte p0) { return 0; }
    public int flipPointer(byte p0) { return 0; }
    public static ActionSender get() { return null; }
    public static ActionSender getInstance() { return null; }
    public static ActionSender getSender() { return null; }
    public static ActionSender getStream() { return null; }
    public static ActionSender instance() { return null; }
    public static ActionSender rebuildMenu() { return null; }
    public int send(byte p0, byte p1) { return 0; }
    public int send(byte p0, int p1) { return 0; }
    public int send(byte p0, int p1, byte p2, short p3, int p4) { return 0; }
    public int send(byte p0, short p1) { return 0; }
    public int send(int p0, Object p1, String p2, short p3, int p4, byte p5) { return 0; }
    public void send(int p0, int p1, int p2) {}
    public int send(int p0, short p1) { return 0; }
    public int sendAction(byte p0) { return 0; }
    public int sendAction(byte p0, Name p1) { return 0; }
    public int sendAction(byte p0, String p1) { return 0; }
    public int sendAction(byte p0, byte p1) { return 0; }
    public int sendAction(byte p0, int p1) { return 0; }
    public int sendAction(short p0, byte p1, byte p2) { return 0; }
    public int sendAttack(short p0) { return 0; }
    public int sendChat(String p0) { return 0; }
    public int sendCode(byte p0) { return 0; }
    public int sendCommand(byte p0) { return 0; }
    public int sendCommand(byte p0, int p1) { return 0; }
    public int sendDelay(short p0) { return 0; }
    public int sendEffect(byte p0, short p1) { return 0; }
    public int sendEvent(byte p0, byte p1) { return 0; }
    public int sendItemAction(short p0, byte p1, byte p2) { return 0; }
    public int sendLogin(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) { return 0; }
    public int sendMode(byte p0) { return 0; }
    public int sendMove(short p0, byte p1, byte p2) { return 0; }
    public int sendOptions(short p0, String[] p1) { return 0; }
    public int sendOptions(short p0, short p1, CommandList p2) { return 0; }
    public int sendPetFeed(short p0, short p1, byte p2, byte p3) { return 0; }
    public int sendRequest(byte p0) { return 0; }
    public int sendRevive(byte p0) { return 0; }
    public int sendSelect(byte p0) { return 0; }
    public int sendSelect(byte p0, int p1) { return 0; }
    public int sendSelect(short p0, byte p1, byte p2) { return 0; }
    public void sendSkill(byte p0) {}
    public int sendSlotAction(short p0, byte p1, byte p2) { return 0; }
    public int sendStatus(byte p0) { return 0; }
    public int sendText(byte p0, Name p1) { return 0; }
    public int sendText(byte p0, String p1) { return 0; }
    public int sendUse(short p0) { return 0; }
    public static ActionSender sender() { return null; }
    public int showHelp(byte p0, byte p1) { return 0; }
}
