/*
 * Keeps one chat channel's text as a list of wrapped, tagged lines, optionally with an input box
 * under it. Both appendLine (incoming text) and sendMessage (the local player's typed text) wrap
 * the message to the panel width and tag every wrapped line with one offset from nextOffset. They
 * add those lines to details and call updateWidth to recompute how far the content overflows. When
 * this line holds focus, the panel is told how many lines were added.
 */
package unnamed;

public final class ChatLine {

	public CommandList details = new CommandList("ChatDetail vecDetail");

	/** The public channel's line; the server's chat lines are added to it. */
	public static ChatLine publicChat;

	String text;

	String target;

	byte state = -1;

	boolean dirty = false;

	public LineItem panel;

	// Chế độ: 0 tạo ô nhập tin nhắn, 2 dùng tên làm đích
	public byte mode = 0;

	int width = 0;

	private int counter = 0;

	private byte kind = 0;

	/**
	 * Mode 0 places an input box inside npcPanel's bounds. Mode 2 moves the given name into target
	 * and blanks the text. The kind check reads the parameter, not the field, so a mode 2 line is
	 * still classified by the name it was given.
	 */
	public ChatLine(String text, byte mode) {
		this.text = text;
		this.mode = mode;
		if (this.mode == 0) {
			panel = new LineItem(Game.npcPanel.needsRedraw + 5,
					(Game.npcPanel.baseY + Game.npcPanel.frameCap
							- (LineItem.getInputHeight() + 5)),
					Game.npcPanel.halfHeight - 10);
		} else if (this.mode == 2) {
			target = text;
			this.text = Strings.EMPTY_TEXT;
		}
		if (text.compareTo(Strings.TWO_SIDED_TAB) != 0
				&& text.compareTo(Strings.QUIET_TAB) != 0
				&& text.compareTo(Strings.SHARED_TAB) != 0) {
			this.kind = 0;
		} else {
			this.kind = 1;
		}
	}

	public final void appendLine(String message, String fromName) {
		if (message.length() > 0) {
			String[] lines;
			TaggedValue[] tags;
			lines = TextRenderer.font.wrap(message,
					Game.npcPanel.halfHeight - (Game.npcPanel.hudPanel << 1) - 8);
			tags = wrapLines(lines, nextOffset(fromName));
			if (tags != null) {
				for (int i = 0; i < tags.length; i++) {
					details.add(tags[i]);
				}
			}
			updateWidth();
			// A positive width means the lines no longer fit the visible area, so the panel only
			// scrolls once content overflows.
			if (width > 0) {
				if (Game.pendingDialog != null) {
					if (Game.pendingDialog == Game.npcPanel) {
						if (Focus.owner != null) {
							if (Focus.owner == this) {
								Game.npcPanel.addLines(lines.length);
							}
						}
					}
				}
			}
			// Only a line without focus is marked unread, and the quiet tab never is.
			if (Focus.owner != null) {
				if (Focus.owner != this) {
					if ((text.compareTo(Strings.QUIET_TAB) != 0)) {
						dirty = true;
						state = (byte) MathUtil.random(1, 11);
					}
				}
			}
		}
	}

	public final void sendMessage(String fromName) {
		String line = "";
		String[] lines;
		TaggedValue[] tags;
		if (panel != null) {
			line = panel.getText();
		}
		// An empty input adds nothing, but the box is still cleared below.
		if (line.length() > 0) {
			lines = TextRenderer.font
					.wrap(GameState.player.name + ": " + line,
							Game.npcPanel.halfHeight - (Game.npcPanel.hudPanel << 1) - 8);
			tags = wrapLines(lines, nextOffset(fromName));
			if (tags != null) {
				for (int i = 0; i < tags.length; i++) {
					details.add(tags[i]);
				}
			}
			updateWidth();
			if (Focus.owner != null) {
				if (Focus.owner == this) {
					Game.npcPanel.addLines(lines.length);
				}
			}
			// A chat command ("*", "info") is run here and not sent.
			if (!CommandHandler.handleCommand(line))
			Display.rebuildMenu()
					.appendLine(text, line);
		}
		if (panel != null) {
			panel.setText("");
		}
	}

	/**
	 * Width is the content height past the visible height, clamped to zero. For example, 12 lines
	 * × retryDelay 15 = 180, and a visible height of 150 − 0 − 10 − 0 = 140, gives 40.
	 */
	public final void updateWidth() {
		this.width = (details.size() * Game.retryDelay)
				- (Game.npcPanel.frameCap
						- BaseScreen.isTrackingPointer - 10 - ((mode == 0) ? (LineItem.getInputHeight() + 2) : 0));
		if (this.width < 0)
			this.width = 0;
	}

	/**
	 * Returns null for null or empty input, which callers check before adding anything.
	 */
	private static TaggedValue[] wrapLines(String[] lines, byte kind) {
		if (lines != null && lines.length != 0) {
			TaggedValue[] tags = new TaggedValue[lines.length];
			for (int i = 0; i < lines.length; i++) {
				tags[i] = new TaggedValue(lines[i], kind);
			}
			return tags;
		}
		return null;
	}

	/**
	 * For kind 1 tabs the offset alternates once per message: 0, 5, 0, and so on. Otherwise it is
	 * 5 only for the local player's own messages.
	 */
	private byte nextOffset(String name) {
		int result = 0;
		if (this.kind == 1) {
			result = counter % 2 == 0 ? 0 : 5;
			counter++;
		} else if (name.compareTo(GameState.player.name) == 0) {
			result = 5;
		} else {
			result = 0;
		}
		return (byte) result;
	}
}
