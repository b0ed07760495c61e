/*
 * An empty class with no fields or methods of its own.
 */
package app.chat5;

public class ChatStyle {
}
