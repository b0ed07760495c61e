/*
 * A ChatLayout subtype that adds nothing, so it behaves exactly as ChatLayout does.
 */
package app.chat3;

public class InventoryEntry extends ChatLayout {
}
