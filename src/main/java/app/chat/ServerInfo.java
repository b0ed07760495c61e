package app.chat;

public class ServerInfo {
    public static Object current;
}
