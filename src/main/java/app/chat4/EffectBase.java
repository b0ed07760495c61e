package app.chat4;

/** Base of the map effects: where the effect is, what it shows and which frame it is at. */
public class EffectBase {
    public short x;
    public short y;
    public int id;
    public int value;
    public int[][] data;
    public int frame;

    public EffectBase() {
    }

    /**
     * Keeps the data array as given, without a copy; frame stays 0.
     */
    public EffectBase(short x, short y, int id, int value, int[][] data) {
        this.x = x;
        this.y = y;
        this.id = id;
        this.value = value;
        this.data = data;
    }
}
