package app.chat4;

public class LanguageManager {
    public static Object instance;
}
