/*
 * Keeps the shared SlotBar in slotBar, which stays null until some code assigns it.
 */
package app.chat4;

public class UiState {
    public static SlotBar slotBar;
}
