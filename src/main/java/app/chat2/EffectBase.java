package app.chat2;

public class EffectBase {

    public boolean effectId;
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
    public boolean canTrigger() {
        return false;
    }
}
