package app.chat2;

public class EffectPart {
    public int id;
    public int srcH;
    public int srcW;
    public int srcX;
    public int srcY;

    public EffectPart(int a0, int a1, int a2, int a3, int a4) {
    }
}
