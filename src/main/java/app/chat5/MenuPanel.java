/*
 * One static showConfirm method, which does nothing.
 */
package app.chat5;

public class MenuPanel {
    public static void showConfirm() {}

}
