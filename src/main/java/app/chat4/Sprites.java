package app.chat4;

public class Sprites {
    public static int buttonFrame;
}
