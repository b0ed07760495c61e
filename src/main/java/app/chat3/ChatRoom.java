package app.chat3;

public class ChatRoom extends BaseChatPanel {
   public static ChatMessage2 activeMessage;
   public int centerY;
   public int frameRate;
   public int isFastForward;
   public int needsRedraw;
   public int networkRequest;

   public void addCount(int a0) {}

   public static void loadImages() {}

   public void refresh() {}

   public static void reset() {}

   public int show(String a0, String a1, String a2, byte a3, boolean a4) { return 0; }

   public void showNotice(String a0, String a1, String a2, byte a3, boolean a4) {}

}
