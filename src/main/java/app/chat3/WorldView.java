/*
 * An empty Scene subclass that adds no members of its own.
 */
package app.chat3;

public class WorldView extends Scene {
}
