/*
 * A ChatItem2 subclass that adds nothing to its parent.
 */
package app.chat4;

public class ListItemArray extends ChatItem2 {
}
