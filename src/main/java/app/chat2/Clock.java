package app.chat2;

public class Clock {
    public static int[][] servers;

    public static int currentSeconds() {
        return 0;
    }

    public static int getTimeMillis() {
        return 0;
    }

    public static int getUserAgent() {
        return 0;
    }

    public static int now() {
        return 0;
    }
}
