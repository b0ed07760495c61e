package app.chat4;

public class ChatPacket {
    public static int packetId;
    public static int defaultPage;
    public int chatLongValue;
    public static Sender getState() {
        return Sender.get();
    }
}
