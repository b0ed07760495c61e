package app.chat5;

/**
 * Starts at 0,0; current is one shared instance.
 */
public class Camera {
    public int x;

    public int y;

    /** The tabs' view: at the origin. */
    public static Camera current = new Camera();

}
