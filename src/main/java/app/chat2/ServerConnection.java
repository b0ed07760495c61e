package app.chat2;

public class ServerConnection {

    public static ServerConnection create() {
        return null;
    }

    public void handle(DataPacket a0) {
    }
}
