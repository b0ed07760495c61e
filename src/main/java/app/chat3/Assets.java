/*
 * Holds the state of one animated map object on top of AnimatedEntity: its position, start,
 * destination and chase point, frame geometry, waypoints and spawn points. Five three-dimensional
 * int tables and a Hashtable cache are shared by all instances. The drawing and update methods
 * here have empty bodies, so at this level they do nothing.
 */
package app.chat3;

public class Assets extends AnimatedEntity {
   public int actionDelay;
   public int actionId;
   public boolean active;
   public AnimationState animState;
   public int animation;
   public int behavior;
   public static java.util.Hashtable cache;
   public int chaseX;
   public int chaseY;
   public int defaultDirection;
   public int destX;
   public int destY;
   public int direction;
   public int followRange;
   public int frameHeight;
   public int frameIndex;
   public int frameRows;
   public int frameWidth;
   public boolean hasTarget;
   public boolean highlighted;
   public int idleTime;
   public FrameInfo imageId;
   public int layer;
   public int offsetX;
   public int offsetY;
   public int originX;
   public int originY;
   public int pathMode;
   public int phase;
   public int randomDelay;
   public Point[] spawnPoints;
   public int spriteId;
   public int startX;
   public int startY;
   public static int[][][] tableA;
   public static int[][][] tableB;
   public static int[][][] tableC;
   public static int[][][] tableD;
   public static int[][][] tableE;
   public int targetId;
   public int turnMode;
   public int typeId;
   public int waypointIndex;
   public ItemList waypoints;
   public int x;
   public int y;

   /**
    * Only these four values are set; every other field starts at Java's default. Short and byte
    * widen to int without loss, so a negative byte stays negative in behavior, actionId or layer.
    */
   public Assets(short a0, byte a1, byte a2, byte a3) {
      this.typeId = a0;
      this.behavior = a1;
      this.actionId = a2;
      this.layer = a3;
   }

   public void drawAnimation(Canvas a0) {}

   public void drawEffects(Canvas a0, int a1, int a2) {}

   public void drawOverlay(Canvas a0) {}

   public void drawShadow(Canvas a0, int a1, int a2) {}

   public void setState(byte a0) {}

   public void startChase() {}

   public void updateState() {}

   public void updateTarget() {}

}
