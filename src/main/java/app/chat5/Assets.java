package app.chat5;

public class Assets {
    public static int hintIcon;

}
