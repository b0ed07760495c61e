/*
 * A board holding a notice's offset, text and time. Every method here, static or not, has an empty
 * body, so calling any of them on an ActiveSession does nothing.
 */
package app.chat2;

public class ActiveSession extends BoardLayout {
    public int noticeOffset;
    public String noticeText;
    public int noticeTime;

    public static void clearState() {
    }

    public void paintBoard(Graphics a0) {
    }

    public void renderGrid(Graphics a0) {
    }

    public static void resetPanel() {
    }

    public void showPanel() {
    }

    public void tickBoard() {
    }

    public void tickBoardCounter() {
    }

    public void tickBoardFlags() {
    }

    public void tickBoardTimer() {
    }
}
