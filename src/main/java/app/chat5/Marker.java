/*
 * Empty placeholder type, and both constructors ignore their arguments.
 */
package app.chat5;

public final class Marker {
    public Marker() {
    }

    public Marker(int op, int position) {
    }
}
