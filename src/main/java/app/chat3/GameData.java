package app.chat3;

public class GameData {
   /**
    * This is not final, so it is 0 until something assigns it.
    */
   public static int STATE_PLAYING;
   // the map waypoints the bot may walk to (none sent by the server yet)
   public static ItemList actionTimers = new ItemList("waypoints");
   public int id;
   public static int kills;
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
   // the zones the quick zone menu may pick are below this
   public static int zoneCount = 10;

   public static int currentMapId() {
      return zone;
   }

   public static String formatTime(long a0) {
      // Milliseconds become h:mm:ss with unpadded hours that never wrap. For example, 3725000
      // gives 1:02:05.
      long s = a0 / 1000L;
      return s / 3600L + ":" + (s / 60L % 60L < 10 ? "0" : "") + s / 60L % 60L + ":" + (s % 60L < 10 ? "0" : "") + s % 60L;
   }

   public static int getCurrentZone() {
      return zone;
   }

   // the zone ("khu") the player is in: 2 is the paid zone
   public static int getMode() {
      return zone;
   }

   public static boolean isBusy() {
      // True only while a renderer exists and still has work pending.
      return GameClient.mapRenderer != null && GameClient.mapRenderer.pending != 0;
   }

   public static String killCount() {
      return String.valueOf(kills);
   }

   public int stateAt(int a0, int a1) {
      return tileType(a0, a1);
   }

   public int tileType(int a0, int a1) {
      // Rows come first (a1), then columns (a0). A missing grid or an out-of-range cell reads as
      // 0.
      return tiles == null || a1 < 0 || a1 >= tiles.length || a0 < 0 || a0 >= tiles[a1].length ? 0 : tiles[a1][a0];
   }

}
