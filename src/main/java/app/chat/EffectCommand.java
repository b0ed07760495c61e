package app.chat;

/** A one-shot effect at a point (the lottery's hit and end effects), drawn as a sprite. */
public class EffectCommand extends Sprite {
    public EffectPlayer effect;

    public EffectCommand(int effectId, int x, int y) {
        this.posX = x;
        this.baseY = y;
        // its data is asked for (FETCH 111) and loaded once it is in; it plays through once
        this.effect = new EffectPlayer(effectId, x, y, 0, 0, 3, 0, (byte[]) null, (short) 0);
    }

    public void draw(Canvas g) {
        // Painted before update, so the current frame shows before it advances.
        effect.paint(g);
        effect.update();
    }

    /** Done once the effect has played through. */
    public void move() {
        enabled = effect.frameEnded;
    }
}
