/*
 * Offers one static showConfirm hook whose body is empty, so calling it has no effect.
 */
package app.chat5;

public class MenuScreen {
    public static void showConfirm() {}

}
