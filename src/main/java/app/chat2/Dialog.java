/*
 * A dialog with a static active flag, a static getInstance(), and key, layout, paint and update
 * methods.
 */
package app.chat2;

public class Dialog {
    public static boolean active;

    public static Dialog getInstance() {
        return null;
    }

    public void keyPressed(int a0) {
    }
    public void layoutScreen() {
    }
    public void paint(Graphics a0) {
    }
    public void updateScreen() {
    }
}
