package app.chat3;

public class GameData {
   public static int STATE_PLAYING;
   public static ItemList actionTimers;
   public int code;
   public int id;
   public int mapId;
   public int maxX;
   public int pending;
   public static int state;
   public static int tileFlag;
   public int[] tileFlags;
   public static int tileSize = 16;
   public byte[][] tiles;
   public int width;
   public int y;
   public static int zone;
   public static int zoneCount;

   public static int currentMapId() { return 0; }

   public static String formatTime(long a0) { return null; }

   public static int getCurrentZone() { return 0; }

   public static int getMode() { return 0; }

   public static boolean isBusy() { return false; }

   public static String killCount() { return null; }

   public int stateAt(int a0, int a1) { return 0; }

   public int tileType(int a0, int a1) { return 0; }

}
