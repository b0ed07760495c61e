/*
 * Declares the PageBuffer type with no fields or methods of its own.
 */
package app.chat4;

public class PageBuffer {
}
