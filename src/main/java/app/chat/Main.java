package app.chat;

public class Main {
    public static Main instance;
    public int refresh() { return 0; }
}
