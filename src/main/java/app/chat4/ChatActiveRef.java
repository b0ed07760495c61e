package app.chat4;

public class ChatActiveRef extends BaseMenuWidget {
    public static void resetAll() {
    }
    public static void prepare() {
    }
    public void start() {
    }
    /** The chat channel being shown. */
    public static ChatDetailList owner;
}
