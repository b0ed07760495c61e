package app.chat2;

public class TimeUtil {

    public static int formatRemaining(long a0) {
        return 0;
    }
}
