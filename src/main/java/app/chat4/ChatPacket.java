/*
 * Holds one packet's width, kind, text, value and page, all set by the constructor; packetId and
 * defaultPage are shared statics, and getState returns Sender.get().
 */
package app.chat4;

public class ChatPacket {
    public static int packetId;
    public static int defaultPage;
    public AnimatedSprite chatLongValue;
    public static Sender getState() {
        return Sender.get();
    }
    public int width;
    public byte kind;
    public String text;
    public int value;
    public int page;

    public ChatPacket(int width, byte kind, String text, int value, int page) {
        this.width = width;
        this.kind = kind;
        this.text = text;
        this.value = value;
        this.page = page;
    }
}
