package app.chat2;

public class Prefs {

    public static int getValue(String a0) {
        return 0;
    }
}
