package app.chat;

public class SpriteFactory {
    public static Slot2 getSlot(short a0) { return null; }
    public static Slot2 findSlot(short a0) { return null; }
}
