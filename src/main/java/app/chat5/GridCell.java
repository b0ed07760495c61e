/*
 * A plain holder with one int field, cancelled, per instance.
 */
package app.chat5;

public class GridCell {
    public int cancelled;

}
