/*
 * An object type constructible with no argument or with one byte.
 */
package unnamed;

public class RangeCallback {
    public RangeCallback() {}
    public RangeCallback(byte p0) {}
}
