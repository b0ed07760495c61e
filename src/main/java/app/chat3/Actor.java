/*
 * Describes an animated map actor on top of AnimatedEntity: type, AI kind and flags, position,
 * movement target, roaming area, frame geometry and target list, all in public fields. The
 * four-argument constructor widens its short and three bytes into typeId, category, aiType and
 * flags with the sign kept, so a byte -1 stays -1; the no-argument constructor sets nothing. Every
 * other field keeps Java's default of 0, false or null until set.
 */
package app.chat3;

public class Actor extends AnimatedEntity {
   public int aiType;
   public int altitude;
   public int anchorX;
   public int anchorY;
   public AnimationState animation;
   public boolean canMove;
   public int category;
   public int cellSize;
   public int direction;
   public int drawOffsetX;
   public int drawOffsetY;
   public int dx;
   public int dy;
   public int faceLock;
   public int flags;
   public int followX;
   public int followY;
   public int frameHeight;
   public int frameIndex;
   public int frameRows;
   public int frameWidth;
   public int hitCount;
   public int idleCount;
   public Slot imageId;
   public int lastDirection;
   public int posX;
   public int range;
   public int roamRadius;
   public boolean seekValid;
   public MathUtil2 sheet;
   public Point[] spawnPoints;
   public int speed;
   public int startX;
   public int startY;
   public int targetIndex;
   public int targetX;
   public int targetY;
   public ItemList targets;
   public int threshold;
   public int typeId;
   public int x;
   public int y;

   public Actor(short a0, byte a1, byte a2, byte a3) {
      this.typeId = a0;
      this.category = a1;
      this.aiType = a2;
      this.flags = a3;
   }

   public Actor() {
   }

   public void drawAll(Canvas a0, int a1, int a2) {}

   public void drawBase(Canvas a0) {}

   public void drawShadow(Canvas a0) {}

   public void drawSprite(Canvas a0, int a1, int a2) {}

   public void handleState(byte a0) {}

   public void resetAnim(int a0) {}

   public void resetSeek() {}

   public void stepTowardTarget() {}

   public void updateFrame() {}

}
