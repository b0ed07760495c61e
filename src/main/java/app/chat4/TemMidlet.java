package app.chat4;

public class TemMidlet {
    public static void openUrl(String p0) {
    }
}
