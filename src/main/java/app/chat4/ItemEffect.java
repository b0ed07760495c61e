/*
 * An empty class with no members, usable only as a type name.
 */
package app.chat4;

public class ItemEffect {
}
