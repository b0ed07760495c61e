/*
 * An input box type that has no members of its own.
 */
package app.chat;

public class InputBox {
}
