package app.chat5;

public class Sound {
    public static Sound getPlayer() { return null; }

    public static void playClick() {}

}
