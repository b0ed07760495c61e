package app.chat5;

public class Gui {
    public static Gui instance;

    public int font;

}
