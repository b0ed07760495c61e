/*
 * Carries one per-instance value, the bar colour, as a plain int.
 */
package app.chat2;

public class InfoPanel {
    public int barColor;
}
