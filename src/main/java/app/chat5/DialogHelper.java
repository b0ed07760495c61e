package app.chat5;

public class DialogHelper {
    /** The question the server asked last. */
    public static String question;

    /** Answers yes to the server's open question. */
    public static void accept() {
        question = null;
        ChatConnection.getSender().sendByte((byte) 0);
        // the answer revives: the fast loop's revive waits its second
        AutoPlayBot.lastReviveTime = GameMain.nowMs;
    }

}
