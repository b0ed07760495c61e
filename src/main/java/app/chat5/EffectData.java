/*
 * Describes one effect animation: its sprite frames, offset, timing and playback settings.
 */
package app.chat5;

public final class EffectData
{
    public SpritePart frames[];

    public short offsetX;
    public short offsetY;

    public int totalTicks;
    public int elapsedTicks;
    public short loops;
    public short speed;
    public short startFrame;
    public short endFrame;
    public byte priority;
    public byte blendMode;

    // --- Глобальное значение, если оно задано, иначе собственное ---
    public final int getRemainingTicks()
    {
        // A positive shared remaining count overrides every instance; zero or below falls back to
        // this effect's totalTicks.
        if(AppContext.slotRegistry.remaining > 0)
            return AppContext.slotRegistry.remaining;
        else
            return totalTicks;
    }
}
