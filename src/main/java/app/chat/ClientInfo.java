package app.chat;

public class ClientInfo {
    public static int version;
}
