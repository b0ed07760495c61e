package unnamed;

public class Util {
    public Util() {}
    public static void logError(String p0) {}
    public static int now() { return 0; }
}
