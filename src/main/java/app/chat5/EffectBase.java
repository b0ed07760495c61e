/*
 * A plain holder for an effect's offsets, sprite and world position, fade point and time,
 * duration, delay, frame and tile. canRun always returns false, so nothing that checks it will see
 * the effect as runnable. The five-argument constructor keeps none of its arguments.
 */
package app.chat5;

public class EffectBase {

    public int offsetX;

    public int offsetY;

    public int spriteX;

    public int spriteY;

    public int type;

    public int effectId;

    public int groupId;

    public int posX;

    public int posY;

    public int fadeX;

    public int fadeY;

    public int fadeTime;

    public int duration;

    public boolean canRun() { return false; }

    public int delay;

    public EffectBase() {
    }

    public EffectBase(short a0, short a1, int a2, int a3, int[][] a4) {
    }

    public int frame;

    public int tileId;

}
