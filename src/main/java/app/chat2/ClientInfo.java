package app.chat2;

public class ClientInfo {
    public static int clientType;

    public static int getClientVersion() {
        return 0;
    }

    public static int getDeviceId() {
        return 0;
    }
}
