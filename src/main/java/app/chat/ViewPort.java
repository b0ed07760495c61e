package app.chat;

/** The scroll offset of the view a tab draws into. */
public class ViewPort {
    /**
     * A single offset shared by every view, starting at (0, 0).
     */
    public static Vec2 offset = new Vec2(0, 0);
}
