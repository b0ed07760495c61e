package app.chat5;

/**
 * Holds a pair of boolean flags.
 */
public final class FrameFlags {

    public boolean active;

    /**
     * locked starts false; active keeps the Java default, also false.
     */
    public boolean locked = false;
}
