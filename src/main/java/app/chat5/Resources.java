/*
 * Sprite state built on BaseSprite: per-instance cell coordinates and previous cell, speed and
 * direction, animation, wait, hit and cooldown counters, target and spawn references, plus action,
 * phase and layer drawing entry points taking a Canvas. The static fields, state, layerLists and
 * the five int tables seA to seE, are one copy shared by every instance.
 */
package app.chat5;

public class Resources extends BaseSprite {
    public int confirmCommand;

    public int cellX;

    public int cellY;

    public int chatLastIndex;

    public int turnFlag;

    public int animStep;

    public int turnedAnimStep;


    public int buttonWidget;

    public int dirX;

    public int dirY;

    public int scaleDivisor;

    public boolean mirrored;

    public int renderOffsetX;

    public int chatMaxLength;

    public GridEdge source;

    /**
     * One copy for the whole class, unlike the per-instance fields around it, so every Resources
     * sees the same value.
     */
    public static int state;


    public int speedX;

    public int speedY;

    public int prevCellX;

    public int prevCellY;

    public int moveDelay;

    public int animFrames;

    public int waitTicks;

    public int hitCount;

    public int hitThreshold;

    public int cooldown;

    public ButtonState[] spawnPoints;

    public Annotation fallbackShape;

    public CommandList targets;

    public int phaseTicks;

    public boolean hasTarget;

    public int lastActivityTime;

    public int centerOffsetY;

    public int fashionWidget;


    public void confirm() {}

    public long lastTime;

    public int pendingKind;

    public void prepareAction() {}

    public void startAction() {}


    public boolean firing;

    public void setPhase(byte a0) {}

    public static ChatMessageStore layerLists;

    /**
     * Three-level int tables, one copy each for all instances.
     */
    public static int[][][] seA;

    public static int[][][] seB;

    public static int[][][] seC;

    public static int[][][] seD;

    public static int[][][] seE;

    public void drawLayer(Canvas a0, int a1, int a2) {}

    public void drawBackground(Canvas a0) {}

    public void drawExtra(Canvas a0) {}

    public void drawOverlay(Canvas a0, int a1, int a2) {}

    public Resources() {
    }

    public Resources(short a0, byte a1, byte a2, byte a3) {
    }

}
