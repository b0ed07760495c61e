package app.chat;

public class EffectBase {
    public int kind;
    public int groupId;
    public int effectId;
    public int baseX;
    public int baseY;
    public int pivotX;
    public int pivotY;
    public int width;
    public int height;
    public boolean isReady() { return false; }
    public int speed;
    public int posY;
    public int age;
    public int spriteId;
    public int frameOffsetX;
    public int posX;
    public int frameOffsetY;
}
