package app.chat5;

public class ServerInfo {
    public static FrameInfo info;

}
