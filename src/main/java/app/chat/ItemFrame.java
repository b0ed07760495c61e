package app.chat;

public class ItemFrame {
    public int parts;
    public int weight;
}
