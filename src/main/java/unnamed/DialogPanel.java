/*
 * A MenuScreen2 subtype that adds no fields or methods of its own.
 */
package unnamed;

public class DialogPanel extends MenuScreen2 {
    public DialogPanel() {}
}
