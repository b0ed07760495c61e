package app.chat2;

/**
 * The game session as the screens and the bot see it: the connection, whether the player is in
 * the world, and the screen that handles the session's messages.
 */
public class HandlerFactory {
    private static HandlerFactory instance;
    /**
     * The Connection is fetched once, when this object is made.
     */
    public Connection connection = Connection.getInstance();
    public BoardLayout handler;

    public static HandlerFactory getInstance() {
        // Made on first use; the three other getters return this same object.
        if (instance == null) {
            instance = new HandlerFactory();
        }
        return instance;
    }

    public static HandlerFactory get() {
        return getInstance();
    }

    public static HandlerFactory getHandler() {
        return getInstance();
    }

    public static HandlerFactory chatCommand() {
        return getInstance();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }

    /** The session can send: connected. */
    public boolean isReady() {
        return connection.isConnected();
    }

    public void flush() {
        connection.flushOutput();
    }

    /** Ends the session: the connection closes and the player leaves the world. */
    public void reset() {
        // The handler is cleared too, so a screen must set it again after a new session starts.
        connection.close();
        ServerConnection.inWorld = false;
        handler = null;
    }

    public void resetHandler() {
        handler = null;
    }

    /** Asks the server for the player's state again. */
    public void chatStatus() {
        // This only sends; the state comes back with the server's reply.
        MessageSender.getInstance().sendRequest((byte) 61);
    }
}
