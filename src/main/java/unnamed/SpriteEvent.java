package unnamed;

/** An effect played once at a point (the lottery's pick, a monster's death): visible (done) once it has played. */
public class SpriteEvent extends Entity {
    private EffectPlayer effect;

    public SpriteEvent() {}
    public SpriteEvent(int id, int x, int y) {
        effect = new EffectPlayer(id, x, y, (byte[]) null);
    }

    public void move() {
        // update runs before finished is read, so the frame on which the effect ends already
        // reports it.
        effect.update();
        // visible is driven by finished: it turns true once the effect has played, so here it
        // means done rather than shown.
        visible = effect.finished;
    }

    public void draw(Canvas g) {
        effect.paint(g);
    }
}
