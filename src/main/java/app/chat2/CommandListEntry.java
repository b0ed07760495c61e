/*
 * An object exposing a single advance() step that takes no arguments.
 */
package app.chat2;

public class CommandListEntry {

    public void advance() {
    }
}
