/*
 * Empty marker interface with no members, so implementors inherit nothing.
 */
package app.chat5;

public interface Callback {
}
