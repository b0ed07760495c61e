package app.chat2;

public class PendingRoot {

    public static boolean current() {
        return false;
    }
}
