package app.chat4;

/**
 * Holds two mutable flags, active and paused, both starting false.
 */
public final class ToggleFlags {
   public boolean active;
   public boolean paused = false;
}
