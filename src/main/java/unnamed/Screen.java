package unnamed;

public class Screen {
    public static Ui ui;
    public Screen() {}
}
