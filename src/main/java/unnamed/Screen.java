/*
 * A MenuScreen2 subtype that keeps one Ui, shared by all instances, in ui.
 */
package unnamed;

public class Screen extends MenuScreen2 {
    public static Ui ui;
    public Screen() {}
}
