/*
 * Has no fields; both constructors leave the object empty, ignoring width and height.
 */
package app.chat3;

public final class Dimension {

	public Dimension() {}

	public Dimension(int width, int height) {}
}
