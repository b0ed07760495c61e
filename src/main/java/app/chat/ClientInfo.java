package app.chat;

public class ClientInfo {
    public static String version;
}
