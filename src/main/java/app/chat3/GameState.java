package app.chat3;

public class GameState extends Scene {
   public static Toolbar bottomBar;
   public static MessageLog chatLog;
   public static Toolbar focusBar;
   public static int noticeTimer;
   public static Token request;
   public static ItemDataStore scores;
   public static MessageLog serverNotice;
   public static boolean showNotice;

   public int addWindow(int a0, int a1, int a2, int a3, int a4) { return 0; }

   public short[] computePath(short a0, short a1, int a2, int a3, int a4) { return null; }

   public void loadImages() {}

   public void onEnter() {}

   public static int playEffect(int a0, int a1, int a2) { return 0; }

   public static int playEffect(int a0, int a1, int a2, int a3, short a4, byte a5) { return 0; }

   public void refresh() {}

}
