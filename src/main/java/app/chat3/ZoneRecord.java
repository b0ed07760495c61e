package app.chat3;

/**
 * Holds a rectangle and its kind; the constructor does no validation.
 */
public final class ZoneRecord {
   int posX;
   int width;
   int height;
   int posY;
   public String kind;

   public ZoneRecord(int x, int y, int width, int height, String kind) {
      posX = x;
      posY = y;
      this.width = width;
      this.height = height;
      this.kind = kind;
   }
   // members the callers use
   // the server's last notice about the zone
   public String zoneName;
}
