/*
 * A Scene subtype that adds no fields or methods of its own.
 */
package app.chat3;

public class PointLogScreen extends Scene {
}
