package app.chat5;

public class Clock {
    public static long millis() { return 0; }

    public static void log(String a0) {}

    public static int currentDate() { return 0; }

    public static long currentTime() { return 0; }

    public static long currentTimeMillis() { return 0; }

    public void reset() {}

    public static long now() { return 0; }

    public static ButtonState current() { return null; }

    public static int width;

    public static int y;

    public static int rowSpan;

    public static int height;

}
