package app.chat5;

public class EffectEvent extends Sprite {
    public EffectEvent() {
    }

    public int kind;

    /** An effect of the kind at x, y. */
    public EffectEvent(int kind, int x, int y) {
        this.kind = kind;
        // x and y come from Sprite; this constructor sets them directly.
        this.x = x;
        this.y = y;
    }

}
