/*
 * Base state for an object on the map: its position, health, movement step and frame counters,
 * plus tile grids and images shared by all objects. Each tick runs update, which calls the hook
 * updateState and then advanceFrame, so the step (dx, dy) that steerToChase or retreat picked is
 * added to the position and the frame counter frameFlip moves on. setAction, applyAction,
 * resetAnimation and setFrame set the state and frame counters. find looks an object up in
 * GameScreen's character, animation and entity lists and then the player. The draw methods put the
 * shadow, health bar, name and level around the object; drawFrame and several other hooks are
 * empty here.
 */
package app.chat;

import java.util.Hashtable;

/**
 * A thing on the map: the own character, other players, monsters, NPCs and effects. Holds the
 * position, the look and the animation state; subclasses give the behaviour.
 */
public class AnimationState {
    public static Hashtable commandMap;
    public static int[][][] groundTiles;
    public static int[][][] wallTiles;
    public static int[][][] objectTiles;
    public static int[][][] itemTiles;
    public static int[][][] fallbackTiles;
    public static MathUtil2 ARROW;
    public int y;
    public int maxHealth;
    public int zoneOffset;
    public int cooldown;
    public String name;
    public int x;
    public int index;
    public int status;
    /**
     * The value find compares against; the four-argument constructor fills it from subKind.
     */
    public int type;
    public static MathUtil2 target;
    public static MathUtil2 anchor;
    public int mapOffset;
    public int id;
    public int direction;
    public static MathUtil2 baseImage;
    public static MathUtil2 iconSheet;
    public int[][][] frames;
    /**
     * Health that drawRow draws against maxHealth; checkState sets status 4 once it is 0 or below.
     */
    public int hp;
    public int chatLastIndex;
    public int state;
    public int ownerId;
    public int activeFlag;
    public int cmdListName;
    public int chatEnabled;
    public int baseX;
    public int baseY;
    public String chatEventHandler;
    public int divisor;
    public int chatOffset;
    public int originX;
    public int spriteId;
    public int spriteIndex;
    public int mode;
    public long delay;
    public int frameSize;
    public int autoSize;
    public boolean helpCommand;
    public int chatFlags;
    public int chatDefaultW;
    public SpriteList game;
    public int gameStateManager;
    public long chatStatus;
    public int slotCount;
    public int dialId;
    public int posY;
    public boolean active;
    public int baseOffsetY;
    public int scrollOffset;
    public int height;
    public int randomOffset;
    public int anchorFlags;
    public int stage;
    public int labelOffset;
    public long lastTickTime;
    public boolean paused;
    public ChatView team;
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
    public long lastMoveTime;
    public boolean hidden;
    public int tier;
    public int ChatRecord;
    public byte[][][] chatCommand;
    /**
     * Where spawn puts the object and the point retreat heads back to.
     */
    public int homeX;
    public int homeY;
    public int targetX;
    public int targetY;
    public int maxFrameW;
    public int frameH;
    /**
     * Divided by 8 to give steerToChase its step length.
     */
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
    public AnimationState animState;
    public int entityType;
    public int behavior;
    public int moveTimer;
    /**
     * The step each advanceFrame adds to x and y; steerToChase sets it and resetMotion clears it.
     */
    public int dx;
    public int dy;
    public int followX;
    public int followY;
    public int stuckCount;
    public boolean hasTarget;
    public int helpSprite;
    public int rowCount;
    public int offsetX;
    public int offsetY;
    public CommandList targets;
    public int targetIndex;
    /**
     * The point steerToChase heads for; retreat sets it to the home point.
     */
    public int chaseX;
    public int chaseY;
    /**
     * Frame counter: advanceFrame raises it each tick, applyAction and resetAnimation zero it, and
     * setFrame sets it as the column.
     */
    public int frameFlip;
    public static MathUtil2 shadowFrame;
    public int kind;
    public static MathUtil2 marker;

    public AnimationState() {
        // Every object starts with SpriteList.effectList as its game list; the other constructor
        // chains here first.
        this.game = SpriteList.effectList;
    }

    public AnimationState(short id, byte kind, byte subKind, byte variant) {
        this();
        // id goes to id, kind to kind, subKind to type (the field find matches on) and variant to
        // mode.
        this.id = id;
        this.kind = kind;
        this.type = subKind;
        this.mode = variant;
    }

    /** The object of a kind with an id among the characters, monsters and NPCs; null if none. */
    public static AnimationState find(int kind, int id) {
        // The lists are searched in this order and null entries are skipped, so a match in an
        // earlier list wins.
        CommandList[] lists = {GameScreen.characters, GameScreen.animations, GameScreen.entities};
        for (int l = 0; l < lists.length; l++) {
            for (int i = 0; i < lists[l].size(); i++) {
                AnimationState a = (AnimationState) lists[l].get(i);
                if (a != null && a.type == kind && a.id == id) {
                    return a;
                }
            }
        }
        // The player is checked only after all three lists.
        if (GameScreen.player != null && GameScreen.player.type == kind && GameScreen.player.id == id) {
            return GameScreen.player;
        }
        return null;
    }

    /** The straight-line distance between two points, in pixels. */
    public static int distance(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        // The root is cut to an int: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives 1.
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    /** Runs one update: the state's behaviour, then the frame. */
    protected void update() {
        // Behaviour comes first, so a step that updateState sets is applied by advanceFrame in the
        // same tick.
        updateState();
        advanceFrame();
    }

    public void tick() {
        update();
    }

    protected void updateState() {
    }

    /** Moves one step towards the target and on to the next frame. */
    public void advanceFrame() {
        // The step is added as it stands each tick; resetMotion zeroes it so the object stops.
        x += dx;
        y += dy;
        frameFlip++;
    }

    public void setAction(byte action) {
        // The raw action is kept in actionCode and, through applyAction, also becomes the state
        // with the frame counter reset.
        actionCode = action;
        applyAction(action);
    }

    public void applyAction(int action) {
        state = action;
        frameFlip = 0;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void advance() {
        stage++;
    }

    public void startBlink() {
        hidden = false;
        stage = 0;
    }

    public void resetAnimation() {
        frameFlip = 0;
        sheetIndex = 0;
    }

    public void startCombat() {
        // startCombat and attack both end in setAction with action 2.
        setAction((byte) 2);
    }

    public void resetMotion() {
        dx = 0;
        dy = 0;
        moveTimer = 0;
    }

    /** Turns the step towards (chaseX, chaseY), moveRange pixels a tick at most. */
    public void steerToChase() {
        int d = distance(x, y, chaseX, chaseY);
        // The step length is stepDistance/8, or 4 when stepDistance is not positive.
        int step = stepDistance > 0 ? stepDistance / 8 : 4;
        // Within one step of the chase point the object lands on it exactly; d of 0 also takes
        // this branch, so the division below never sees zero.
        if (d <= step || d == 0) {
            dx = chaseX - x;
            dy = chaseY - y;
        } else {
            // The offset is scaled to the step length with integer division: from (0,0) to
            // (30,40), d is 50 and step 4, so dx = 120/50 = 2 and dy = 160/50 = 3.
            dx = (chaseX - x) * step / d;
            dy = (chaseY - y) * step / d;
        }
    }

    public void paint(Canvas g) {
        // render, paint, drawFrameAt and drawAt all lead into drawFrame(g, x, y), which is empty
        // here.
        drawFrame(g, x, y);
    }

    public void drawFrame(Canvas g, int x, int y) {
    }

    /** The object's frame at its place (cmdListName, chatEnabled). */
    public void drawFrame(Canvas g) {
    }

    public void drawFrameAt(Canvas g, int x) {
        // Uses the given x but keeps the object's own y.
        drawFrame(g, x, y);
    }

    /** The round shadow under the object. */
    public void drawShadow(Canvas g, int x, int y) {
        g.setColor(0x202020);
        // A 16 by 6 rounded shape centred on x, from 3 above y to 3 below it.
        g.fillRoundRect(x - 8, y - 3, 16, 6, 16, 6);
    }

    public void drawOverlay(Canvas g) {
    }

    public void drawEffects(Canvas g) {
    }

    public void drawTail(Canvas g, int x, int y) {
    }

    public void drawBorder(Canvas g) {
    }
    public int speed;
    public AnimationState owner;
    public int startX;
    public int originY;
    public int timerLimit;
    public int phase;
    public int threshold;
    public int actorType;
    public Vec2[] spawnPoints;
    public int startY;
    public int cellHeight;
    public int slotIdx;
    public int jitter;
    public int imageId;
    public int activeMode;
    public int frameIndex;
    public boolean showAlt;
    public int drawXOffset;
    public AuxState chatDefaultStyle;
    public CommandList confirmCommand;
    public int idleCounter;
    public int baseXOffset;
    public int destY;
    public int targetId;
    public long lastTick;
    public boolean lookAhead;
    public int canMove;
    public int drawOffsetY;
    public int power;
    public int attackType;
    public int frame;
    public int chatAlignment;
    public int pendingTicks;
    public int cachedId;
    public int level;
    public boolean tileHit;
    public int chatMaxLength;
    public int built;
    public boolean finished;
    public boolean holdFlag;
    public int holdTicks;
    public int documentId;
    public int scrollStep;
    public int cellSize;
    public int lockState;
    public int anchorOffset;
    public long lastTime;
    public boolean frozen;
    public int slot;
    public int clientOffset;
    public boolean wasDrawn;
    public int rowOffset;
    public void render(Canvas g) {
        paint(g);
    }
    /** No health left: dead (status 4). */
    public void checkState() {
        // With maxHealth 0, no health pool, the status is never set to dead; prepare and spawn put
        // it back to 0.
        if (hp <= 0 && maxHealth > 0) {
            status = 4;
        }
    }
    public boolean isReady() {
        // Ready only while alive and not hidden; startBlink clears hidden.
        return hp > 0 && !hidden;
    }
    public void prepare() {
        // Clears the frame counters and the status but leaves hp as it is, unlike spawn.
        resetAnimation();
        status = 0;
    }
    public boolean enabled;
    public int targetCount;
    public boolean hasTarget() {
        // A null list and an empty list both count as having no target.
        return targets != null && targets.size() > 0;
    }
    /** Walks back to its home point. */
    public void retreat() {
        chaseX = homeX;
        chaseY = homeY;
        // This only aims the step at home; the position changes in advanceFrame on the following
        // ticks.
        steerToChase();
    }
    public int screenMode;
    public int drawYOffset;
    /** A health bar centred on (x, y). */
    public void drawHealth(Canvas g, int x, int y) {
        // Starts 15 to the left of x with width 30, so the bar is centred on x.
        drawRow(g, x - 15, y, 30);
    }
    public int baseYOffset;
    public void resetTargets() {
        targets = null;
        targetIndex = 0;
    }
    public int health;
    public void drawAt(Canvas g, int x, int y, int anchor) {
        drawFrame(g, x, y);
    }
    public int spawnX;
    public int spawnY;
    public static MathUtil2 sheet;
    public boolean fadingOut;
    public int bufferSize;
    /** The name over the object. */
    public void drawTop(Canvas g, int x, int y) {
        // An object without a name draws nothing here.
        if (name != null) {
            TextDrawer.smallFont.drawString(g, name, x, y, 2, true);
        }
    }
    /** A health bar of width w from (x, y). */
    public void drawRow(Canvas g, int x, int y, int w) {
        // The dark background spans the full width; the red part drawn over it shows the share of
        // health left.
        g.setColor(0x400000);
        g.fillRect(x, y, w, 3);
        // Without a health pool only the background is drawn, which also keeps a zero maxHealth
        // out of the division.
        if (maxHealth > 0) {
            g.setColor(0xE02020);
            // hp is clamped to 0..maxHealth before scaling, so the red part never goes past the
            // bar: w 30, hp 15 and maxHealth 60 give 450/60 = 7 pixels.
            g.fillRect(x, y, w * (hp < 0 ? 0 : hp > maxHealth ? maxHealth : hp) / maxHealth, 3);
        }
    }
    public boolean suppressReport;
    public boolean canAct;
    public void attack() {
        startCombat();
    }
    /** Shows frame column col of sheet row row. */
    public void setFrame(int col, int row) {
        // frameFlip is the column here, so each advanceFrame moves on to the next column of row
        // sheetIndex.
        frameFlip = col;
        sheetIndex = row;
    }
    public int destX;
    public int spriteType;
    public int nextTick;
    public boolean locked;
    /** Comes back at its home point with full health. */
    public void spawn() {
        // Puts the object at home with full health and status 0, and zeroes both frame counters.
        x = homeX;
        y = homeY;
        hp = maxHealth;
        status = 0;
        resetAnimation();
    }

    /** The level badge over the object. */
    public void drawLabel(Canvas g) {
        drawLabel(g, level);
    }

    public void drawLabel(Canvas g, int level) {
        // Drawn at the object's own x, 40 pixels above its y.
        TextDrawer.smallFont.drawString(g, String.valueOf(level), x, y - 40, 2, true);
    }

    public void drawOverlay(Canvas g, int x, int y) {
        drawOverlay(g);
    }
    public void draw(Canvas a0, int a1, int a2) {}
    public String footerItem;
    public void drawCursor(Canvas a0, int a1, int a2) {}
    public boolean hasFlag(int a0, int a1) { return false; }
    public int reload() { return 0; }
    public String location;
    public int CharacterInfo;
}
