package app.chat2;

public class TimeUtil {

    public static String formatRemaining(long a0) {
        return null;
    }
}
