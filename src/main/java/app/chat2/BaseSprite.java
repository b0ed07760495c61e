/*
 * Base state for map sprites: cells, frame tables, sheet, position, path, spawn and target fields,
 * plus drawing and timing hooks. Every method shown has an empty body. Neither constructor stores
 * anything, so each field starts at 0, false or null. Any drawing, animation or movement therefore
 * comes from code that overrides these hooks.
 */
package app.chat2;

public class BaseSprite {

    public Cell[] cells;
    public int pathStep;
    public int animTicks;
    /**
     * A three-level short array. frames and frameTable are separate fields, and nothing here
     * copies one into the other.
     */
    public short[][][] frames;
    public int holdTimer;
    public int mode;
    public int phase;
    public SpriteSheet sheet;
    public int sourceX;
    public int stepSize;
    public int threshold;
    public void drawFooter(Graphics a0) {
    }
    public void drawOverlay(Graphics a0) {
    }

    public int anchor;
    public int anchorX;
    public int anchorY;
    public int cellIndex;
    public int cellX;
    public int chaseRange;
    public int drawOffsetX;
    public int drawOffsetY;
    public int energy;
    public int followX;
    public int followY;
    public int frameCount;
    public int frameH;
    public int frameIndex;
    public int frameW;
    public boolean isActive;
    public int lock;
    public int lockedVariant;
    public int nextAnim;
    /**
     * Null until assigned, since neither constructor sets it.
     */
    public ItemList path;
    public int phaseCode;
    public int posX;
    public int posY;
    public int shadowX;
    public int shadowY;
    public boolean showPet;
    public int spriteId;
    public int spriteSet;
    public int spriteType;
    public int stuck;
    public int tileX;
    public int tileY;
    public int variant;
    public int velX;
    public int velY;
    public int waitTicks;
    public void drawIcon(Graphics a0) {
    }
    public void drawLabel(Graphics a0) {
    }
    public void resetTimer() {
    }
    public void setState(byte a0) {
    }
    public void updateTimer() {
    }
    public void advanceFrame() {
    }
    /**
     * None of the four arguments is kept, so sheet, frames and positions stay at their defaults
     * until set from outside.
     */
    public BaseSprite(short a0, byte a1, byte a2, byte a3) {
    }
    public int anchorGroup;
    public int autoHeight;
    public int autoSize;
    public int baseIndex;
    public ItemList baseY;
    public int cellY;
    public int centerOffsetX;
    public int centerOffsetY;
    /**
     * Typed as AnimationState, which itself extends BaseSprite, so one sprite can hold another
     * sprite-state object here.
     */
    public AnimationState chatDefaultStyle;
    public boolean chatEnabled;
    public int chatFlags;
    public int chatMaxLength;
    public int chatMode;
    public int dirIndex;
    public int drawX;
    public int drawY;
    public int frameStep;
    public boolean hasTarget;
    public int jitter;
    public long mapIndex;
    public int retryStep;
    public boolean running;
    public int scrollOffset;
    /**
     * Null until assigned; nothing in this class fills it.
     */
    public Point[] spawnPoints;
    public int spawnX;
    public int spawnY;
    public int targetId;
    public int targetIndex;
    public int targetX;
    public int verticalFrames;
    public void pickNext() {
    }
    public void pickTarget() {
    }
    public void resetSelection() {
    }
    public void setMode(byte a0) {
    }

    public void drawBody(Graphics a0, int a1, int a2) {
    }
    public void setAnimation(int a0) {
    }
    public void setViewPosition(Graphics a0, int a1, int a2) {
    }
    public void drawBase(Graphics a0, int a1, int a2) {
    }
    public void drawTop(Graphics a0, int a1, int a2) {
    }
    public short[][][] frameTable;

    /**
     * Like the four-argument constructor, this leaves every field at its default.
     */
    public BaseSprite() {
    }
}
