package unnamed;

public class TemMidlet {
    public TemMidlet() {}
    public static void openLink(String p0) {}
}
