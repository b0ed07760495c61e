package app.chat4;

public class ChatLog extends ProgressBarWidget {
    public int createChild(int p0, int p1, int p2, int p3, int p4) {
        return 0;
    }
    public void clear() {
    }

    /** Opens the chat log over the given screen. */
    public void chatCommand(ChatLog log) {
        setParent(log);
    }
}
