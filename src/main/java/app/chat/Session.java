/*
 * A GameScreen subclass that adds no members and inherits everything.
 */
package app.chat;

public class Session extends GameScreen {
}
