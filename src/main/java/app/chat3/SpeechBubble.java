package app.chat3;

/**
 * 文字气泡。
 *
 * 资源结构：
 * - frames[] 是 MathUtil2[] 数组（长度 2）：
 *   - frames[0] 是边角图，四个角分别取其中 3×3 的子区
 *   - frames[1] 是尖角小三角（7×7）
 * - colors[] 两色：colors[0] 为描边色，colors[1] 为底色
 *
 * 绘制流程（drawBubble）：
 * 1. 背景矩形：先画描边色（向外扩 3px），再画底色（向外扩 2px）
 * 2. 四角：drawRegion 把 frames[0] 的四个子区贴到四个角
 * 3. 尖角：tailSide 为 1 时画在上方（带变换），否则画在下方
 * 4. 文本逐行居中绘制，首行留 1 像素边距
 * 设置文本后 animOffset 从 8 每帧减 2 到 0，使气泡有一段下落动画。
 */
public final class SpeechBubble extends RangeUtil {
	private int originX; // 气泡锚点 X，初值为 GameClient.centerX
	private int originY; // 气泡锚点 Y，初值为 GameClient.centerY
	private int animOffset;
	public int height; // 文本区高度 = lines.length * tickRate
	private int width;
	private int displayTicks; // 剩余显示帧数
	public int tailSide; // 尖角位置：1=上方，其他=下方
	public String[] lines; // 逐行文本
	public String text;
	public static MathUtil2[] frames; // [边角, 尖角]
	private boolean autoHide;
	private int[] colors;

	public static void _clears() {
		SpeechBubble.frames = null;
	}

	public SpeechBubble() {
		this.originX = GameClient.centerX;
		this.originY = GameClient.centerY;
		this.autoHide = true;
		this.tailSide = 0;
		this.colors = new int[2];
		this.colors[0] = -13427660;
		this.colors[1] = -16788;
	}

	/**
	 * 设置气泡显示文本。
	 *
	 * 测量宽度并夹到 [20,100]，再按宽度折行；
	 * 行数 ≤2 显示 80 帧，超过显示 140 帧。
	 *
	 * @param text      要显示的文本，自动 trim。
	 * @param autoHide  true=到时过期；false=isExpired 永不返回 true。
	 */
	public final void setText(String text, boolean autoHide) {
		this.autoHide = autoHide;
		// Null text throws here. Width is measured after trimming, so outer spaces never widen the
		// bubble; a measured 150 becomes 100, and 12 becomes 20.
		text = text.trim();
		this.width = TextMeasure.TextRenderer.measure(
				text);
		if (this.width > 100)
			this.width = 100;
		else if (this.width < 20)
			this.width = 20;
		// Starting at 8 and dropping by 2 per drawBubble call, the fall lasts four frames.
		this.animOffset = 8;
		this.text = text;
		this.lines = TextMeasure.TextRenderer.wrap(text,
				this.width);
		this.height = this.lines.length
				* GameClient.tickRate;
		if (this.lines.length <= 2)
			this.displayTicks = 80;
		else
			this.displayTicks = 140;
	}

	/**
	 * 绘制气泡（每帧调用）。完整流程见类注释。
	 *
	 * 此处 height 是"文本区高度"（不含边距），
	 * 背景矩形会在此基础上再加 3*2=6 像素做描边。
	 */
	public final void drawBubble(Canvas handle) {
		// The offset shrinks before drawing, so the first frame after setText already draws at 6.
		if (this.animOffset > 0)
			this.animOffset -= 2;
		Canvas g = handle;
		SpeechBubble o = this;
		try {
			// At rest the body's bottom edge sits on originY, so more lines make the bubble grow
			// upward from the anchor.
			int boffy = o.originY - o.height + o.animOffset;
			int boffx = o.originX - o.width / 2;
			g.setColor(o.colors[0]);
			// One wide-short and one narrow-tall rectangle leave 3x3 notches at the corners, which
			// the corner tiles below fill.
			g.fillRect(boffx - 3, boffy, o.width + 6,
					o.height);
			g.fillRect(boffx, boffy - 3, o.width,
					o.height + 6);
			g.setColor(o.colors[1]);
			g.fillRect(boffx, boffy - 2, o.width,
					o.height + 4);
			g.fillRect(boffx - 2, boffy, o.width + 4,
					o.height);
			// Source rows 0, 3, 9 and 6 of frames[0] go to top-left, top-right, bottom-left and
			// bottom-right.
			g.drawRegion(SpeechBubble.frames[0], 0, 0,
					3, 3, 0, boffx - 3, boffy - 3, 0);
			g.drawRegion(SpeechBubble.frames[0], 0, 3,
					3, 3, 0, boffx + o.width,
					boffy - 3, 0);
			g.drawRegion(SpeechBubble.frames[0], 0, 9,
					3, 3, 0, boffx - 3,
					boffy + o.height, 0);
			g.drawRegion(SpeechBubble.frames[0], 0, 6,
					3, 3, 0, boffx + o.width,
					boffy + o.height, 0);
			// The 7x7 tail ends at boffy-2 above, or starts at boffy+height+2 below, touching the
			// inner fill.
			if (o.tailSide == 1) {
				g.drawRegion(SpeechBubble.frames[1], 0, 0,
						7, 7, 3,
						boffx + o.width / 2 - 3,
						boffy - 9, 0);
			} else {
				g.drawImage(SpeechBubble.frames[1], boffx
						+ o.width / 2 - 3,
						boffy + o.height + 2, 0);
			}
			// Before setText only the frame is drawn, with width still 0.
			if (o.lines == null) {
				return;
			} else {
				for (int i = 0; i < o.lines.length; ++i)
					TextMeasure.TextRenderer.drawText(g,
							o.lines[i], boffx + o.width
									/ 2, boffy + 1 + i
									* GameClient.tickRate,
							2, false);
			}
		} catch (Exception ew) {
			ew.printStackTrace();
		}
	}

	/**
	 * 重置气泡锚点坐标。
	 */
	public final void setOrigin(int x, int y) {
		this.originX = x;
		this.originY = y;
	}

	/**
	 * 每帧推进计数，返回 true 表示已过期。
	 */
	public final boolean isExpired() {
		// The count keeps falling even when autoHide is false; only the true result is withheld.
		--this.displayTicks;
		if (this.displayTicks <= 0 && this.autoHide)
			return true;
		return false;
	}

	public static void clears() {
		SpeechBubble.frames = null;
	}

	public static void _cinitclone() {
		SpeechBubble.frames = new MathUtil2[2];
	}

	public static void cinitclone() {
		Static.regClass(46);
		_cinitclone();
	}

	static {
		Static.regClass(81);
		// The frames array exists from class load, but its slots stay null until assigned; after
		// clears, drawBubble throws and the catch prints it.
		cinitclone();
	}
   // members the callers use
}
