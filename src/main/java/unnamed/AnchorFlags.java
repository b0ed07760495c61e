package unnamed;

public class AnchorFlags {
    public static int BOTTOM;
    public static int flags;
    public static Animator startPage;
    public AnchorFlags() {}
}
