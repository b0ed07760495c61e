/*
 * Shows a labelled bar and a percentage that fill up as a target time given at construction
 * approaches; update refreshes the percent and sets finished once that time is reached, and draw
 * paints the bar, label and percent.
 */
package app.chat;

public final class CountdownTimer {

	private String label;
	public boolean finished;
	private int totalSeconds;
	private int startOffset;
	private long startTime;
	private int percent;

	public CountdownTimer(long timeDiff, String currentTimeText) {
		label = "";
		label = currentTimeText;
		startTime = timeDiff;
		totalSeconds = 60;
		// The time left at construction is the shared denominator for the bar and the percent, so
		// it must be nonzero.
		startOffset = (int) (startTime - Clock.nowSeconds());
	}

	public final void draw(Canvas g, int centerX, int textY) {
		int elapsedSeconds = 0; 		
		// The bar grows from 0 to 60 as time runs out: with startOffset 30 and 15 left, 60 -
		// 15*60/30 = 30.
		int barEnd = (int) (60L - (startTime - Clock.nowSeconds())
				* totalSeconds / startOffset);

		g.drawRegion(LayoutBase.BAR_IMAGE, elapsedSeconds, 0, 62, 9, 0,
				centerX, textY, 0);
		g.drawRegion(LayoutBase.BAR_FILL, elapsedSeconds, 7, barEnd, 7, 0,
				centerX + 1, textY + 1, 0);

		TextDrawer.TextRenderer.drawText(g, label,
				centerX + totalSeconds / 2 + 1, textY - 10 + 1 - 3, 2, false);
		TextDrawer.Screen.drawText(g, label, centerX + totalSeconds / 2,
				textY - 10 - 3, 2, false);

		TextDrawer.Display.drawText(g, percent + "%",
				centerX + totalSeconds / 2, textY - 1, 2, false);
	}

	public final void update() {
		percent = (int) (100L - (startTime - Clock.nowSeconds()) * 100L
				/ startOffset);
		if ((startTime - Clock.nowSeconds()) <= 0L)
			finished = true;
	}

}
