/*
 * Offers setDirty, taking one boolean, with a body that holds no statements.
 */
package app.chat4;

public class SlotBar {
    public void setDirty(boolean p0) {
    }
}
