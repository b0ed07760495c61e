package app.chat5;

public class Engine {
    public static Engine getSession() { return null; }

    public static Engine create() { return null; }

    public void write(StreamBuffer a0) {}

    public static ChatConnection instance() { return null; }

    public static ChatConnection getInstance() { return null; }

    public static boolean isConnected() { return false; }

    public static void resetState() {}

    public static Object pendingRequest;

    public static Object connection;

    public static void disconnect() {}

    public static void connect() {}

    public void poll() {}

}
