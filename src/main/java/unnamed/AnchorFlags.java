package unnamed;

public class AnchorFlags {
    public static int BOTTOM;
    public static int flags;
    public static int startPage;
    public AnchorFlags() {}
}
