/*
 * Declares the ScreenRouter type with no fields or methods of its own.
 */
package app.chat4;

public class ScreenRouter {
}
