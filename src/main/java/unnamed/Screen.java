package unnamed;

public class Screen extends MenuBase {
    public static Ui ui;
    public Screen() {}
}
