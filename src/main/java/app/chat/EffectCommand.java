package app.chat;

/** A one-shot effect at a point (the lottery's hit and end effects), drawn as a sprite. */
public class EffectCommand extends Sprite {
    public EffectPlayer effect;

    public EffectCommand(int effectId, int x, int y) {
        this.posX = x;
        this.baseY = y;
        this.effect = new EffectPlayer(effectId, x, y, 0, 0, 0, 1);
    }

    public void draw(Canvas g) {
        effect.update();
        effect.paint(g);
    }
}
