package unnamed;

import javax.microedition.lcdui.Image;

public class RebuildMenu {
    public RebuildMenu() {}
    public int openMenu(byte p0) { return 0; }
    public int selectIndex(byte p0) { return 0; }
    public int sendDelay(Image p0) { return 0; }
}
