package app.chat;

/** One frame of an effect sheet: its id and the source rectangle in the sheet. */
public class EffectPart {
    public int iconName;
    public int srcX;
    public int srcY;
    public int srcW;
    public int srcH;

    public EffectPart(int id, int srcX, int srcY, int srcW, int srcH) {
        // The id is kept as iconName; FrameData finds parts by array index, not by this id.
        this.iconName = id;
        this.srcX = srcX;
        this.srcY = srcY;
        this.srcW = srcW;
        this.srcH = srcH;
    }
}
