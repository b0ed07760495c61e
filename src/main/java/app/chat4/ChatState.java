package app.chat4;

/** Starts the client's helper thread: the touch input queue (every 500 ms). */
public class ChatState {
    private static Thread inputThread;

    public static void start() {
        // Starts the thread once; later calls do nothing.
        if (inputThread == null) {
            inputThread = new Thread(ClientInstanceHolder.instance);
            inputThread.start();
        }
    }
}
