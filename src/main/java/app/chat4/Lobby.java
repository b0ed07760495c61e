package app.chat4;

public class Lobby {
    public static Object current;
}
