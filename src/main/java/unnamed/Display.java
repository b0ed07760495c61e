package unnamed;

public class Display {
    public Display() {}
    public static ChatLine rebuildMenu() { return null; }
}
