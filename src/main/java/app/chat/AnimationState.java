package app.chat;

public class AnimationState {
    public static CommandList commandMap;
    public static Object[][] groundTiles;
    public static int[][][] wallTiles;
    public static int[][][] objectTiles;
    public static int[][][] itemTiles;
    public static int[][][] fallbackTiles;
    public static int ARROW;
    public int y;
    public int maxHealth;
    public int zoneOffset;
    public int cooldown;
    public Object name;
    public int x;
    public int index;
    public int status;
    public int type;
    public static Object target;
    public static int anchor;
    public int mapOffset;
    public int id;
    public int direction;
    public static int baseImage;
    public static int iconSheet;
    public int[] frames;
    public int hp;
    public static boolean rayDistance(int a0, int a1, int a2, int a3) { return false; }
    public int chatLastIndex;
    public static int find(Object a0, Object a1) { return 0; }
    public static int distance(int a0, int a1, int a2, int a3) { return 0; }
    public int state;
    public int ownerId;
    public static int pathDistance(int a0, int a1, int a2, int a3) { return 0; }
    public int activeFlag;
    public int cmdListName;
    public int chatEnabled;
    public int baseX;
    public int baseY;
    public int chatEventHandler;
    public int divisor;
    public int chatOffset;
    public int originX;
    public int spriteId;
    public int spriteIndex;
    public int mode;
    public int delay;
    public int frameSize;
    public int autoSize;
    public boolean helpCommand;
    public int chatFlags;
    public int chatDefaultW;
    public void drawFrameAt(Canvas a0, int a1) {}
    public Object game;
    public int gameStateManager;
    public int chatStatus;
    public void startBlink() {}
    public void resetAnimation() {}
    public void drawShadow(Canvas a0, int a1, int a2) {}
    public void startCombat() {}
    public void stopMoving() {}
    public void setState(byte a0) {}
    public int slotCount;
    public int dialId;
    public int posY;
    public int active;
    public int baseOffsetY;
    public int scrollOffset;
    public int height;
    public int randomOffset;
    public int anchorFlags;
    public int stage;
    public int labelOffset;
    public int lastTickTime;
    public boolean paused;
    public void advance() {}
    public Object team;
    public String ownerName;
    public int value;
    public int posX;
    public int radius;
    public int maxFrames;
    public int lastHitId;
    public int lastSkillId;
    public int hitCount;
    public int respawnTicks;
    public int spawnDelay;
    public int gravity;
    public int idleTicks;
    public int targetingMode;
    public int lastMoveTime;
    public void updateState() {}
    public boolean hidden;
    public int tier;
    public int ChatRecord;
    public int chatCommand;
    public int homeX;
    public int homeY;
    public int targetX;
    public int targetY;
    public int maxFrameW;
    public int frameH;
    public int stepDistance;
    public int sheetIndex;
    public int actionCode;
    public int phase2;
    public int isCharging;
    public int moveRange;
    public int nextAction;
    public int charge;
    public int restTimer;
    public int altitude;
    public int animState;
    public int entityType;
    public int behavior;
    public int moveTimer;
    public int dx;
    public int dy;
    public int followX;
    public int followY;
    public void setAction(byte a0) {}
    public int stuckCount;
    public boolean hasTarget;
    public void drawOverlay(Canvas a0) {}
    public int helpSprite;
    public int rowCount;
    public int offsetX;
    public int offsetY;
    public void drawEffects(Canvas a0) {}
    public void drawFrame(Canvas a0, int a1, int a2) {}
    public Object targets;
    public Object targetIndex;
    public int chaseX;
    public int chaseY;
    public void steerToChase() {}
    public int frameFlip;
    public void resetMotion() {}
    public static int shadowFrame;
    public int kind;
    public void drawTail(Canvas a0, int a1, int a2) {}
    public void drawBorder(Canvas a0) {}
    public static int marker;
    public void applyAction(int a0) {}
}
