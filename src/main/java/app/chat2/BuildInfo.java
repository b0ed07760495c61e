package app.chat2;

public class BuildInfo {
    public static int version;
}
