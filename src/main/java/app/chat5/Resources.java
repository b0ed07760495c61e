package app.chat5;

public class Resources {
    public int cellX;

    public int cellY;

    public int chatLastIndex;

    public int turnFlag;

    public int animStep;

    public int turnedAnimStep;

    public int frameIndex;

    public int buttonWidget;

    public int dirX;

    public int dirY;

    public int scaleDivisor;

    public boolean mirrored;

    public int renderOffsetX;

    public int chatMaxLength;

    public GridEdge source;

    public int state;

    public int posX;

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

    public int[] spawnPoints;

    public Annotation fallbackShape;

    public Object targets;

    public int phaseTicks;

    public boolean hasTarget;

    public int lastActivityTime;

    public int centerOffsetY;

    public int fashionWidget;

    public int confirmCommand;

    public void confirm() {}

    public int lastTime;

    public int pendingKind;

    public void prepareAction() {}

    public void startAction() {}

    public int phase;

    public boolean firing;

    public void setPhase(byte a0) {}

    public static ChatMessageStore layerLists;

    public static int[] seA;

    public static int[] seB;

    public static int[] seC;

    public static int[] seD;

    public static int[] seE;

    public void drawLayer(Canvas a0, int a1, int a2) {}

    public void drawBackground(Canvas a0) {}

    public void drawExtra(Canvas a0) {}

    public void drawOverlay(Canvas a0, int a1, int a2) {}

    public Resources() {
    }

    public Resources(short a0, byte a1, byte a2, byte a3) {
    }

}
