/*
 * Declares a marker interface with no members of its own.
 */
package app.chat;

public interface Marker {
}
