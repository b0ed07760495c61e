package app.chat;

public class Storage {
    public static byte[] load(String a0) { return null; }
}
