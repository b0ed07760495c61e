package app.chat2;

public class BuildInfo {
    public static String version;
}
