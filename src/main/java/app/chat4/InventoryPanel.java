/*
 * A ProgressBarWidget subclass that adds nothing, so it behaves exactly as its parent.
 */
package app.chat4;

public class InventoryPanel extends ProgressBarWidget {
}
