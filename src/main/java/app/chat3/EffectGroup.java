package app.chat3;

public final class EffectGroup {
    /**
     * Filled by EffectLoader, one KeyRecord per record read.
     */
    public KeyRecord[] entries;
   // members the callers use
   public EffectFrame[] frames;
}
