package app.chat5;

public class ChatPacketUtil {
    public static void updateState() {}

}
