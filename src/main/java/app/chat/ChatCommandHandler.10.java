package app.chat;

public final class ChatCommandHandler extends BaseDialog {
	private String message = "";
	private int cursor2;
	private static int barWidth;
	private static int barHeight;

	// Draws a framed bar whose fill follows the value's share of the total, with the value as text.
	private static void drawMenuEntry(Painter g, int value, int x, int y, int total) {
		g.setColor(-14078674);
		g.fillRect(x - 4, y + 1, barWidth + 2, barHeight);
		g.fillRect(x - 4 + 1, y, barWidth, 1);
		g.fillRect(x - 4 + 1, y + 1 + barHeight, barWidth, 1);
		g.setColor(-13749709);
		g.fillRect(x - 4 + 1, y + 1, barWidth, barHeight);
		int offset = 0;

		// Whole percent, so shares under 1% draw no fill; total must be nonzero.
		if (value * 100 / total > 0) {
			int fillWidth;

			// Scales the truncated percent, so 1% of a 50-wide bar gives 0, raised to 1; values
			// above total clamp.
			if ((fillWidth = value * 100 / total * barWidth / 100) <= 0) {
				fillWidth = 1;
			} else if (fillWidth > barWidth) {
				fillWidth = barWidth;
			}

			g.setColor(-6437568);
			g.fillRect(x - 4 + 1, y + 1, fillWidth, barHeight);
		}

		TextDrawer.renderer.drawText(g,
				new StringBuffer(String.valueOf(value)).toString(), x
				+ barWidth / 2, y, 2, true);
	}
}
