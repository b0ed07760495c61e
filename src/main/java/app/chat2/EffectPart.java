package app.chat2;

public class EffectPart {
    public int id;
    public int srcH;
    public int srcW;
    public int srcX;
    public int srcY;

    /** One image region of an effect: its id and its place in the effect's sprite. */
    public EffectPart(int a0, int a1, int a2, int a3, int a4) {
        // The arguments are, in order, the id and then the source region's x, y, width and height.
        this.id = a0;
        this.srcX = a1;
        this.srcY = a2;
        this.srcW = a3;
        this.srcH = a4;
    }
}
