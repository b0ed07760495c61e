/*
 * Holds two per-object flags, `visible` and `flipped`.
 */
package unnamed;

public final class StateFlags {
	public boolean visible;
	public boolean flipped = false;
}
