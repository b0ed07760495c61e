/*
 * Holds two flags for an object; both start out false.
 */
package app.chat;

public final class VisibilityFlags {
    public boolean active = false;
    public boolean visible ;
}
