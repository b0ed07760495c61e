/*
 * Holds no state; both constructors do nothing, the two ints ignored.
 */
package unnamed;

public final class Placeholder {
    public Placeholder() {
    }

    public Placeholder(int first, int second) {
    }
}
