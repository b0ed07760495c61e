package app.chat4;

public final class EffectGroup
{
    /**
     * EffectLoader reads each part as an x offset, a y offset and a kind.
     */
    public KeyCell[] parts;

    public EffectFrame[] frames;
}
