package app.chat4;

public class ChatService {
    /**
     * Returns whatever Sender.get() gives; it holds no state of its own.
     */
    public static Sender getInstance() {
        return Sender.get();
    }
}
