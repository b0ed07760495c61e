package app.chat3;

public class AppContext {
   public void append2(String a0, String a1) {}

   public void buyItem(int a0, Object a1, String a2, short a3, int a4, byte a5) {}

   public void changeZone(byte a0) {}

   public void feedPet(short a0, short a1, byte a2, byte a3) {}

   public static AppContext game() { return null; }

   public static AppContext getAudio() { return null; }

   public static AppContext getChatLog() { return null; }

   public static AppContext getClient() { return null; }

   public static AppContext getConnection() { return null; }

   public static AppContext getGame() { return null; }

   public static AppContext getInstance() { return null; }

   public static AppContext getMenu() { return null; }

   public static AppContext getSender() { return null; }

   public static AppContext getUi() { return null; }

   public void handleAction(byte a0, String a1) {}

   public void login(String a0, String a1, int a2, String a3, String a4, String a5, int a6, int a7) {}

   public void openPanel(byte a0, String a1) {}

   public void play(short a0) {}

   public void play(short a0, byte a1, byte a2) {}

   public void playCue(byte a0) {}

   public void request(byte a0, short a1) {}

   public void requestEffect(byte a0, short a1) {}

   public void requestEntry(byte a0, byte a1) {}

   public void requestItemDetail(byte a0, byte a1) {}

   public void requestItemInfo(byte a0, byte a1) {}

   public void requestUpdate(short a0) {}

   public void revive(byte a0) {}

   public void selectChannel(byte a0) {}

   public void send(StreamBuffer a0) {}

   public void send(int a0, short a1) {}

   public void sendAction(short a0) {}

   public void sendAction(short a0, byte a1, byte a2) {}

   public void sendCode(byte a0) {}

   public void sendConfirm(short a0, byte a1, byte a2) {}

   public void sendLotteryPick(byte a0, byte a1) {}

   public void sendMessage(byte a0, byte[] a1) {}

   public void sendMove(int a0, int a1, int a2) {}

   public void sendPacket(short a0, byte a1, byte a2) {}

   public void sendPlayerAction(byte a0, String a1, byte a2, short a3, int a4) {}

   public void sendTrade(byte a0, String a1, byte a2, short a3, int a4) {}

   public void setFlag(byte a0) {}

   public void setInputState(byte a0, byte a1) {}

   public void setItems(short a0, short a1, ItemList a2) {}

   public void setLabels(short a0, String[] a1) {}

   public void setZone(byte a0) {}

   public void showDialog(byte a0, String a1) {}

}
