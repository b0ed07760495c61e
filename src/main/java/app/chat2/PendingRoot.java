package app.chat2;

public class PendingRoot extends BoardLayout {

    public static boolean current() {
        return false;
    }
}
