package app.chat2;

public class Logger {
    public static boolean enabled;
    public static String[][] serverList;

    public static int currentMillis() {
        return 0;
    }

    public static void log(String a0) {
    }

    public static int newBytes2(int a0, int a1) {
        return 0;
    }

    public static int newBytes3(int a0, int a1, int a2) {
        return 0;
    }

    public static int newGrid(int a0, int a1) {
        return 0;
    }

    public static int now() {
        return 0;
    }
}
