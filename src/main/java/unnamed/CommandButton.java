package unnamed;

public class CommandButton {
    public static int barHeight;
    public int posX;
    public int posY;
    public CommandButton() {}
    public int draw(Canvas p0, int p1, int p2) { return 0; }
}
