/*
 * Declares a sprite's position, animation, movement, patrol and targeting fields alongside
 * drawing, AI and physics methods whose bodies are all empty, so every call returns without
 * effect. The cache and the five variants tables are static and shared by every sprite, while the
 * rest belong to each instance and keep Java defaults (0, false, null) until other code assigns
 * them.
 */
package unnamed;

public class Sprite {
    public int altitude;
    public int anchorX;
    public int anchorY;
    public int animId;
    public int animInterval;
    public int animStage;
    public int animTicks;
    public CacheConfig animation;
    public int autoSize;
    public int autoSizeY;
    public static ObjectStore cache;
    public RangeCallback cachedTarget;
    public int centerOffsetX;
    public int centerOffsetY;
    public int currentPoint;
    public int deltaX;
    public int deltaY;
    public int direction;
    public int drawOffsetX;
    public boolean flagOn;
    public int flipped;
    public int frameHeight;
    public int frameIndex;
    public int frameRows;
    public int frameWidth;
    public int[][][] frames;
    public int homeX;
    public int homeY;
    public int id;
    public int idleTimer;
    public boolean inWater;
    public int lastMoveTick;
    public int lastX;
    public int lastY;
    public int lockOnIndex;
    public boolean lockedOn;
    public boolean marked;
    public int mode;
    public int moveState;
    public int moveThreshold;
    public int offsetX;
    public int offsetY;
    public int patrolMode;
    public boolean patrolling;
    public int pauseCounter;
    public int pendingY;
    public int phase;
    public Point[] points;
    public int posX;
    public int posY;
    public int roamRadius;
    public int scale;
    public int shapeTableSmall;
    public CacheConfig source;
    public Point[] spawnPoints;
    public int speed;
    public int speed_factor;
    public int spriteId;
    public int spriteOffsetX;
    public int spriteOffsetY;
    public int startX;
    public int startY;
    public int state;
    public int stateTimer;
    public int targetX;
    public int targetY;
    public Targets targets;
    public int typeId;
    /**
     * Static, so one table serves all sprites; it stays null until some other code assigns it.
     */
    public static int[][][] variants0;
    public static int[][][] variants1;
    public static int[][][] variants2;
    public static int[][][] variants3;
    public static int[][][] variants4;
    public int velX;
    public int waitTicks;
    public int wanderDelay;
    public int wanderDuration;
    public int waypointId;
    public int waypointIndex;
    public Waypoints waypoints;
    public int x;
    public int y;
    public Sprite() {}
    /**
     * The four arguments are ignored, so the result matches the no-argument constructor.
     */
    public Sprite(short p0, byte p1, byte p2, byte p3) {}
    public void clearKeys() {}
    public void clearTarget() {}
    /**
     * Draws nothing; every draw overload below is likewise empty, so callers get no output on the
     * canvas.
     */
    public void draw(Canvas p0) {}
    public void drawBase(Canvas p0, int p1, int p2) {}
    public void drawEffects(Canvas p0) {}
    public void drawFrame(Canvas p0, int p1, int p2) {}
    public void drawOverlay(Canvas p0) {}
    public void drawSprite(Canvas p0) {}
    public void drawSprite(Canvas p0, int p1, int p2) {}
    public void drawUnderlay(Canvas p0, int p1, int p2) {}
    /**
     * Protected so a subclass can override it; here, as with updateAi, the call does nothing.
     */
    protected void findTarget() {}
    public void lastAction(byte p0) {}
    public void moveTowardsTarget() {}
    public void resetPointers() {}
    public void setAnimation(int p0) {}
    public void setMode(byte p0) {}
    public void showSpinner() {}
    protected void updateAi() {}
    public void updatePhysics() {}
}
