package app.chat2;

/**
 * An effect sprite that a lottery pick leaves on the board: its effect kind and place. It lasts
 * twenty frames; the tab drops it once it is done (active).
 */
public class GameMessage extends Sprite {
    public int kind;
    public int x;
    public int y;

    public GameMessage(int kind, int x, int y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public void advance() {
        // progress counts calls; on the twentieth, active becomes true and marks the effect done.
        if (++progress >= 20) {
            active = true;
        }
    }
}
