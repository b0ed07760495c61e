/*
 * Timing and placement data for one effect: a frame range, a frame count, a duration and per-frame
 * timings, plus a position, clip size and sprite ids. The full constructor sets only the five
 * timing fields; callers assign the rest directly.
 */
package app.chat2;

public class EffectBase {
    public short frameStart;
    public short frameEnd;
    public int totalFrames;
    public int duration;
    public int[][] frameTimings;

    public EffectBase() {
    }

    public EffectBase(short frameStart, short frameEnd, int totalFrames, int duration, int[][] frameTimings) {
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        this.totalFrames = totalFrames;
        this.duration = duration;
        this.frameTimings = frameTimings;
    }

    public short effectId;
    public void draw(Graphics a0) {
    }
    public void tick() {
    }

    public int baseOffsetX;
    public int baseOffsetY;
    public int clipH;
    public int clipW;
    public short effectNo;
    public int effectType;
    public int posX;
    public int posY;
    public short spriteIndex;
    /** Effects fire their timed commands only while the game screen shows. */
    public boolean canTrigger() {
        // The null check keeps this false while both screens are still null, a case that == alone
        // would count as a match.
        return GameClient2.currentScreen != null && GameClient2.currentScreen == GameClient2.gameScreen;
    }
}
