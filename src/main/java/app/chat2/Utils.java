package app.chat2;

public class Utils {

    public static int abs(int a0) {
        return 0;
    }

    public static int loadRecord(String a0) {
        return 0;
    }

    public static int randomInt(int a0) {
        return 0;
    }
}
