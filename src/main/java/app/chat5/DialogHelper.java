package app.chat5;

public class DialogHelper {
    /** The question the server asked last. */
    public static String question;
    /** The box that asks the player the server's question (a revive, zone 2 for gems). */
    public static ChatMenuScreen box;

    /** The question's box closes once the question is moot (revived, or a new world). */
    public static void drop() {
        // Clears the screen dialog only while it still shows this box, so any other dialog stays
        // open.
        if (box != null && GameMain.dialog == box) GameMain.dialog = null;
        box = null;
    }

    /** Answers yes to the server's open question. */
    public static void accept() {
        question = null;
        // the question's box is answered
        drop();
        // Byte 0 is the yes answer.
        ChatConnection.getSender().sendByte((byte) 0);
        // the answer revives: the fast loop's revive waits its second
        AutoPlayBot.lastReviveTime = GameMain.nowMs;
    }

}
