/*
 * Extends ProgressBarWidget with an offset field and a reset that does nothing.
 */
package app.chat4;

public class ScrollState extends ProgressBarWidget {
    public void reset() {
    }
    public int offset;
}
