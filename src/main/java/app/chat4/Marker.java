/*
 * Declares an empty interface with no methods and no constants.
 */
package app.chat4;

public interface Marker {
}
