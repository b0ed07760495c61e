package app.chat4;

public class Effect {
    /**
     * Draws nothing and returns 0 for any graphics context it gets.
     */
    public int draw(Graphics p0) {
        return 0;
    }
}
