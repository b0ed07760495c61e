package app.chat2;

public class PlayerChar {
    public int id;
}
