package unnamed;

public class Display {
    public Display() {}
    public static int rebuildMenu() { return 0; }
}
