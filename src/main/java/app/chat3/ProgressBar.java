/*
 * Shows a countdown toward an end time. length is the number of ms from construction to that end.
 * update turns the remaining time into a percentage and sets done once the end is reached, and
 * draw fills the bar in proportion.
 */
package app.chat3;

public final class ProgressBar {
	private String label;
	private int length;
	private int duration;
	public boolean done;
	private long startTime;
	private int percent;

	public ProgressBar(long time, String text) {
		label = "";
		this.label = text;
		startTime = time;
		duration = 60;
		length = (int) (startTime - Clock
				.now());
		// A zero length would divide by zero in draw and update.
		if (length == 0) {
			length = 1;
		}
	}

	public final void draw(Canvas c, int x, int y) {
		// For example, with length 10000 and 2500 ms left, 60 - 2500*60/10000 gives 45 filled
		// pixels.
		int fillWidth = ((int) (60L
				- (startTime - Clock
						.now())
				* duration / length));
		c
				.drawRegion(
						BaseEffect.progressFrame, 0,
						0, 62, 9, 0, x, y, 0);
		c
				.drawRegion(
						BaseEffect.progressFill,
						0, 7, fillWidth, 7, 0, x + 1, y + 1, 0);
		// The shadow copy is drawn one pixel right and down, then the label is drawn over it.
		TextMeasure.shadowFont
				.drawText(c, label, x + duration
						/ 2 + 1, y - 10 + 1 - 3, 2, false);
		TextMeasure.labelFont
				.drawText(c, label, x + duration
						/ 2, y - 10 - 3, 2, false);
		TextMeasure.compact
				.drawText(c, new StringBuffer()
						.append(percent).append("%").toString(), x + duration
						/ 2, y - 1, 2, false);
	}

	public final void update() {
		// With 2500 of 10000 ms left, percent is 75.
		percent = (int) (100L - (startTime - Clock
				.now())
				* 100L / length);
		if (startTime - Clock.now() <= 0L) {
			done = true;
		}
	}
}
