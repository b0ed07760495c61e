package app.chat2;

public class HandlerFactory {

    public static HandlerFactory chatCommand() {
        return null;
    }

    public static HandlerFactory get() {
        return null;
    }

    public static HandlerFactory getHandler() {
        return null;
    }

    public static HandlerFactory getInstance() {
        return null;
    }

    public Connection connection;
    public BoardLayout handler;
    public void chatStatus() {
    }
    public void flush() {
    }
    public boolean isConnected() {
        return false;
    }
    public boolean isReady() {
        return false;
    }
    public void reset() {
    }
    public void resetHandler() {
    }
}
