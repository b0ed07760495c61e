package app.chat4;

public class PathMenu {
    public int pathNext;
    public int pathPoints;
    public MenuItem menuTitle;
    public int zoneSlot;
    public int pathMenu;
    public int pathHint;
    public void clearState() {
    }
}
