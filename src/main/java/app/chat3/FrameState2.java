/*
 * Holds two mutable public flags, visibility and dirtiness (initially false).
 */
package app.chat3;

public final class FrameState2 {
    public boolean visible;
    public boolean dirty = false;
}
