package app.chat5;

public class Clock {
    public static int millis() { return 0; }

    public static void log(String a0) {}

    public static int currentDate() { return 0; }

    public static int currentTime() { return 0; }

    public static int currentTimeMillis() { return 0; }

    public void reset() {}

    public int now() { return 0; }

}
