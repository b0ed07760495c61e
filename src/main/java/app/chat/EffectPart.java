package app.chat;

public class EffectPart {
    public int srcX;
    public int srcY;
    public int srcW;
    public int srcH;
}
