package app.chat5;

public class ChatConnection {
    public static ChatConnection getConnection() { return null; }

    public static ChatConnection getSender() { return null; }

    public static ChatConnection rebuildMenu() { return null; }

    public static ChatConnection getQueue() { return null; }

    public static ChatConnection getWindow() { return null; }

    public static ChatConnection getInstance() { return null; }

    public static ChatConnection getGameMain() { return null; }

    public static void sendItems(short a0, String[] a1) {}

    public static void sendItems(short a0, short a1, CommandList a2) {}

    public static void sendSlotAction(short a0, byte a1, byte a2) {}

    public static void sendMenuOpen(byte a0) {}

    public static void useItem(short a0) {}

    public static void sendPrompt(short a0, byte a1, byte a2) {}

    public static void requestZone(byte a0) {}

    public static void sendPetFeed(short a0, short a1, byte a2, byte a3) {}

    public static void sendRevive(byte a0) {}

    public static void send(byte a0, short a1) {}

    public void sendMessage(short a0) {}

    public void flush() {}

    public static void add(byte a0, short a1) {}

    public int sendPacket(byte a0, int a1) { return 0; }

    public static int send(int a0, Object a1, String a2, short a3, int a4, byte a5) { return 0; }

    public int sendPlayerRequest(byte a0, int a1) { return 0; }

    public int sendPlayerAction(byte a0, int a1) { return 0; }

    public int sendTradeRequest(byte a0, int a1, byte a2, short a3, int a4) { return 0; }

    public int requestItemInfo(byte a0, byte a1) { return 0; }

    public void tick() {}

    public void resetTimers() {}

    public static void setTabIndex(byte a0) {}

    public static void sendPacketStr(String a0) {}

    public static void sendCommand(byte a0) {}

    public static void sendByte(byte a0) {}

    public static void sendPair(byte a0, byte a1) {}

    public static void sendPacket(short a0, byte a1, byte a2) {}

    public static void sendAction(byte a0) {}

    public static void sendCode(byte a0) {}

    public static void sendTrade(byte a0, String a1, byte a2, short a3, int a4) {}

    public static void sendItemRequest(byte a0, byte a1) {}

    public static void sendMode(byte a0) {}

    public static void sendKey(byte a0) {}

    public static void pressKey(byte a0) {}

    public void refresh() {}

    public static int sendLogin(String a0, String a1, int a2, String a3, String a4, String a5, int a6, int a7) { return 0; }

    public int sendChat(String a0, String a1) { return 0; }

}
