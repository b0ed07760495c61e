package unnamed;

public final class  CmdListMenu extends WidgetBase {
	
	private String label = "";
	private int baseY;
	private static int barWidth;
	private static int barHeight;
	
	// Draws a framed bar filled in proportion to off / w, with the value centred above it.
	private static void drawProgressBar(Canvas g, int off, int x, int y, int w)
	{
		g.setColor(-14078674);
        // The frame extends one pixel past the fill on each side, with the corners left undrawn.
        g.fillRect(x - 4, y + 1, CmdListMenu.barWidth + 2, CmdListMenu.barHeight);
        g.fillRect(x - 4 + 1, y, CmdListMenu.barWidth, 1);
        g.fillRect(x - 4 + 1, y + 1 + CmdListMenu.barHeight, CmdListMenu.barWidth, 1);
        g.setColor(-13749709);
        g.fillRect(x - 4 + 1, y + 1, CmdListMenu.barWidth, CmdListMenu.barHeight);
        // The percent is truncated to a whole number first, so off below 1% of w draws no fill. A
        // w of zero throws ArithmeticException.
        if (off * 100 / w > 0) {
            // For example, off 50, w 200 and barWidth 60 give 25 percent, which is 15 pixels.
            int progressBarWidth = off * 100 / w * CmdListMenu.barWidth / 100;
            if (progressBarWidth <= 0) {
                progressBarWidth = 1;
            }
            else if (progressBarWidth > CmdListMenu.barWidth) {
                progressBarWidth = CmdListMenu.barWidth;
            }
            g.setColor(-6437568);
            g.fillRect(x - 4 + 1, y + 1, progressBarWidth, CmdListMenu.barHeight);
        }
        TextRenderer.instance.drawString(g, new StringBuffer(String.valueOf(off)).toString(), x + CmdListMenu.barWidth / 2, y, 2, true);
	}
}
