/*
 * A Scene subclass that adds nothing, giving this kind of screen its own type.
 */
package app.chat3;

public class DialogView extends Scene {
}
