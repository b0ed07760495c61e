package app.chat3;

public class Session {
   public Runnable closeCommand;
   public SocketClient connection;
   public static Countdown player;
   public String playerName;
   public Region region;
   public ScrollState scrollOffset;
   public TravelController travel;

   public void connect() {}

   public void connect(String a0, int a1) {}

   public static Session current() { return null; }

   public void flush() {}

   public static Session getInstance() { return null; }

   public static Session getServer() { return null; }

   public boolean isConnected() { return false; }

   public boolean isOnline() { return false; }

   public void refresh() {}

   public void reset() {}

   public void resetState() {}

   public void setList(ItemList a0) {}

}
