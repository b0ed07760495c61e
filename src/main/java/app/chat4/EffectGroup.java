package app.chat4;

public final class EffectGroup
{
    /** EffectLoader reads each part as an x offset, a y offset and the key of its frame. */
    public EffectFrame[] frames;
}
