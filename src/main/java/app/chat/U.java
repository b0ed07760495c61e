/*
 * Declares a public class with no fields or methods.
 */
package app.chat;

public class U {
}
