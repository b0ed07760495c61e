package app.chat4;

public final class ChatCommandMenu extends BaseChatPanel {

	private String title2;

	private String label = "";

	private String title;

	private int index = 0;

	private int rowCount;

	private boolean dirty = false;

	public static byte chatLog;

	private ItemList cmdListName = new ItemList("MsgChat cmdList");

	public static ChatEvent chatDialogRef;

	private ChatBuffer chatBuffer = new ChatBuffer();

	private ChatWindow chatListener;

	private int chatSlotIndex = 0;

	private static int chatEventCount;

	private static int chatEventFlags;

	public static int[] chatColorTable;

	private int chatLastIndex = -1;

	private byte[] chatBytes = new byte[3];

	private int columnWidth = 0;

	public static int[][] chatGridTable;

	private Fonts chatStyle = Fonts.chatLabel;

	private byte buffer;

	private int barWidth = 1;

	private short chatShortValue = 0;

	private int chatMaxLength = 0;

	private int[][] chatBufferTable;

	private MenuItem[] chatItemArray;

	private int index2;

	private int chatItemOffset = 0;

	private int cursor = 0;

	public static int progressTotal;

	public static int progressDone;

	private static int progressBarWidth;

	private static int progressBarHeight;

	public static ItemDetail itemDetail;


	/** Draws the panel for the current panel type, then the queued chat items on top. */
	public final void render(Graphics g) {
		GameSession.render(g);
		switch (panelType) {
		case 0:
			ScreenBase.drawPanel(g, panelX, panelY, panelWidth, panelHeight, 12);
			for (int i = 0; i < super.chatLog.length; i++) {
				chatStyle.drawString(g, super.chatLog[i], GameSession.screenWidth / 2, panelY + 12 + i * 15, 2, true);
			}
			if (dirty) {
				// The frame index wraps by frameCount, so index can grow without bound. frameCount
				// must not be 0.
				chatDialogRef.drawFrame(index % chatDialogRef.frameCount, GameSession.centerX, panelY + 25 + super.chatLog.length * 15, 0, 3, g);
			}
			break;
		case 1:
			// Text entry panel: header, entered text and the scrolled lines below it.
			ScreenBase.drawInputPanel(g, panelX, panelY, panelWidth, panelHeight, true, (byte) 0);
			if (!GameSession.isLowDevice) {
				for (int i = 0; i < 2; i++) {
					g.drawRegion(BaseScreen.chatIcons[2], 0, 0, 32, 14, 0, GameSession.centerX - 32 + (i << 5), panelY + 11, 0);
				}
			} else {
				BaseScreen.drawBox(g, GameSession.centerX - 32, panelY + 11, 64, 14, 2);
			}
			Fonts.chatIconDraw.drawString(g, Strings.chatLabelA, GameSession.centerX, panelY + 12, 2, false);
			Fonts.chatNameDraw.drawString(g, title2, panelX + 10, panelY + 27, 0, true);
			// The clip keeps the scrolled lines between the header and the bottom bars, whose
			// height scales with barWidth.
			g.setClip(panelX + 3, panelY + 39, panelWidth - 6, panelHeight - 55 - ChatItem.barHeight * barWidth);
			// A negative translate moves the content up by the scroll offset. The clip set above
			// hides whatever is pushed past the top.
			g.translate(0, -chatBuffer.scrollOffset);
			for (int i = 0; i < super.chatLog.length; i++) {
				Fonts.chatTextDraw.drawString(g, super.chatLog[i], panelX + 11, panelY + 27 + (i + 1) * GameSession.chatRowHeight, 0, true);
			}
			if (!GameSession.chatAlive) {
				drawScrollBar(g);
			}
			break;
		case 2:
			{
				// Member list: the entry named by the room is highlighted, each row has a progress bar and a map name.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, Strings.chatHeaderA);
				int rowY = panelY + GameSession.titleBarHeight + 3;
				int count = 0;
				if (Lobby.current != null) {
					if (!GameSession.chatAlive || chatEventCount > 0) {
						g.setColor(-4873075);
						// The highlight bar sits at row rowCount, one chatSlotIndex per row. It
						// shows when chat is not alive or when there are pending chat events.
						g.fillRect(panelX + 9, rowY - 2 + rowCount * chatSlotIndex, panelWidth - 17, chatSlotIndex - 1);
					}
					if (Lobby.current != null) {
						for (int i = 0; i < Lobby.current.members.size(); i++) {
							ListItem entry;
							if ((entry = (ListItem) Lobby.current.members.get(i)).name.compareTo(Lobby.current.ownerName) == 0) {
								ScreenBase.drawHighlightedText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(Strings.chatSep).append(entry.title).toString(), panelX + 11, rowY, 0, (byte) 7, (byte) 0);
							} else {
								Fonts.chatIconDraw.drawString(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(Strings.chatSep).append(entry.title).toString(), panelX + 11, rowY, 0, true);
							}
							// The local player's entry is refreshed from the live actor before its
							// bar is drawn, so its own bar is never stale. This relies on
							// Game.localActor being a Player.
							if (entry.name.compareTo(Game.localActor.name) == 0) {
								entry.progress = ((Player) Game.localActor).progress;
								entry.progressMax = ((Player) Game.localActor).progressMax;
							}
							g.setColor(0);
							g.fillRect(panelX + 11, rowY + 14 - 2, 42, 4);
							g.setColor(-8714722);
							g.fillRect(panelX + 12, rowY + 15 - 2, 40, 2);
							g.setColor(-579511);
							// The fill is scaled to 40 px, so progress 3 of 4 fills 30 px.
							g.fillRect(panelX + 12, rowY + 15 - 2, 40 * entry.progress / entry.progressMax, 2);
							String s = "map";
							// An index past the end of the map names, or a missing name table,
							// falls back to the literal "map".
							if (ChatBox.chatNames != null && entry.mapIndex < ChatBox.chatNames.length) {
								s = ChatBox.chatNames[entry.mapIndex];
							}
							// The rank is stored from 0 and shown from 1.
							Fonts.chatLabel.drawString(g, new StringBuffer(String.valueOf(s)).append(" - ").append(Strings.chatDash).append(entry.rank + 1).toString(), panelX + 11, rowY + 20 - 4, 0, true);
							rowY += chatSlotIndex;
							// Separators go only between rows, never after the last one.
							if (i < Lobby.current.members.size() - 1) {
								g.setColor(ScreenBase.colors[4]);
								g.fillRect(panelX + 12, rowY - 3, panelWidth - 24, 1);
							}
						}
					}
				} else {
					Fonts.chatTextDraw.drawString(g, Strings.chatEmpty, panelX + panelWidth / 2, rowY, 2, true);
				}
				super.drawSoftKeys(g);
				break;
			}
		case 4:
			{
				// Percentage rows followed by one bar label.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, Strings.chatIconRender);
				int rowY = panelY + chatSlotIndex + 11;
				// With chat alive no arrow is drawn, so the text moves 10 px left to use that
				// space.
				int textX = panelX + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[0]);
				for (int i = 0; i < Strings.chatPercentLabels.length; i++) {
					Fonts.chatLabel.drawString(g, Strings.chatPercentLabels[i], textX, rowY, 0, true);
					int labelWidth = Fonts.chatTextDraw.stringWidth(Strings.chatPercentLabels[0]);
					g.fillRect(textX + labelWidth, rowY - 3, 35, 18);
					Fonts.chatLabel.drawString(g, new StringBuffer("  ").append(chatColorTable[i]).append("%").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				Fonts.chatLabel.drawString(g, Strings.chatBarLabels[chatEventFlags], textX, rowY, 0, true);
				if (!GameSession.chatAlive) {
					// chatTick % 3 nudges the arrow 0 to 2 px so that it wobbles. Its y follows
					// the selected row rowCount.
					g.drawRegion(ScreenBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.chatTick % 3, panelY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 5:
			MessageBox.draw(g, panelX, panelY, panelWidth, panelHeight, chatLastIndex, super.chatLog);
			break;
		case 6:
			ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, title);
			g.setClip(panelX, panelY + GameSession.titleBarHeight + 2, panelWidth, panelHeight - GameSession.titleBarHeight - ChatItem.barHeight - 8);
			// Unlike case 1, this scrolls with chatListener, which must be set before cases 6 and
			// 14 are drawn.
			g.translate(0, -chatListener.scrollOffset);
			for (int i = 0; i < super.chatLog.length; i++) {
				Fonts.chatLabel.drawString(g, super.chatLog[i], panelX + 8, panelY + GameSession.titleBarHeight + 2 + i * GameSession.chatRowHeight, 0, true);
			}
			if (!GameSession.chatAlive) {
				drawScrollBar(g);
			}
			break;
		case 7:
			{
				// Option rows with < value > selectors.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, Strings.chatIconRender);
				int rowY = panelY + chatSlotIndex + 11;
				int textX = panelX + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[3]);
				for (int i = 0; i < Strings.chatStatusLabels.length; i++) {
					Fonts.chatIconDraw.drawString(g, Strings.chatStatusLabels[i], textX, rowY, 0, true);
					int labelWidth = Fonts.chatIconDraw.stringWidth(Strings.chatStatusLabels[i]);
					// chatBytes[i] picks the shown value for row i. chatBytes has 3 entries, so at
					// most three status rows can be drawn.
					Fonts.chatLabel.drawString(g, new StringBuffer("< ").append(Strings.chatStatusValues[i][chatBytes[i]]).append(" >").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				if (!GameSession.chatAlive) {
					g.drawRegion(ScreenBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.chatTick % 3, panelY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 8:
			{
				// Row of icons; entries whose flag is 0 get an overlay.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, Strings.chatIconRender);
				int rowY = panelY + GameSession.titleBarHeight + chatSlotIndex;
				// Icons are centred in equal columns, so the first centre is half a column in.
				int iconX = panelX + columnWidth / 2;
				if (!GameSession.chatAlive) {
					g.setColor(-1054968);
					// The selection square is 24 px, centred on icon rowCount.
					g.fillRect(iconX - 12 + rowCount * columnWidth, rowY - 12, 24, 24);
				}
				// The loop bound is this class's static byte chatLog, used as the icon count, not
				// the inherited super.chatLog lines drawn by the other cases.
				for (int i = 0; i < chatLog; i++) {
					ImageBuffer icon;
					(icon = (ImageBuffer) Screen.chatCache.get(chatGridTable[i][2])).draw(g, iconX, rowY, 3);
					if (chatGridTable[i][1] == 0) {
						g.drawRegion(ScreenBase.lockIcon, 0, 0, 20, 20, 0, iconX, rowY, 3);
					}
					iconX += columnWidth;
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 9:
			// The last line carries the countdown value when it is positive.
			ScreenBase.drawPanel(g, panelX, panelY, panelWidth, panelHeight, 12);
			for (int i = 0; i < super.chatLog.length; i++) {
				if (i == super.chatLog.length - 1) {
					// The countdown number is added only when it is positive, while "'." is always
					// added. For example, a value of 5 gives "text 5'.".
					chatStyle.drawString(g, new StringBuffer(String.valueOf(super.chatLog[i])).append(" ").append(chatShortValue > 0 ? new StringBuffer(String.valueOf(chatShortValue)).toString() : "").append("'.").toString(), GameSession.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				} else {
					chatStyle.drawString(g, super.chatLog[i], GameSession.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				}
			}
			break;
		case 10:
			ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, title);
			// Values 0 and 1 draw every marker, and 2 draws the text with only the last marker.
			// Any other value draws neither, only the effects.
			if (chatMaxLength < 2) {
				for (int i = 0; i < chatBufferTable.length; i++) {
					g.drawImage(ScreenBase.markerImage, chatBufferTable[i][0], chatBufferTable[i][1], 3);
				}
				if (chatMaxLength == 0) {}
			} else if (chatMaxLength == 2) {
				for (int i = 0; i < super.chatLog.length; i++) {
					Fonts.chatLabel.drawString(g, super.chatLog[i], panelX + 8, panelY + GameSession.titleBarHeight + 2 + i * GameSession.chatRowHeight, 0, true);
				}
				// This needs chatBufferTable to have at least one row, or the index is -1.
				int last = chatBufferTable.length - 1;
				g.drawImage(ScreenBase.markerImage, chatBufferTable[last][0], chatBufferTable[last][1], 3);
			}
			for (int i = 0; i < EffectManager.effects.size(); i++) {
				Effect effect;
				(effect = (Effect) EffectManager.effects.get(i)).draw(g);
			}
			break;
		case 11:
			ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, title);
			if (super.chatLog != null) {
				for (int i = 0; i < super.chatLog.length; i++) {
					Fonts.chatLabel.drawString(g, super.chatLog[i], panelX + 8, panelY + GameSession.titleBarHeight + 2 + i * GameSession.chatRowHeight, 0, true);
				}
			}
			// Markers up to chatItemOffset, or all of them when it is -1.
			for (int i = 0; i < chatBufferTable.length; i++) {
				if (chatItemOffset == -1 || i <= chatItemOffset) {
					g.drawImage(ScreenBase.markerImage, chatBufferTable[i][0], chatBufferTable[i][1], 3);
				}
			}
			for (int i = 0; i < chatItemArray.length; i++) {
				// Items with status 0 are skipped. Each item is placed at the same index in
				// chatBufferTable, so the table needs at least as many rows as chatItemArray.
				if (chatItemArray[i].chatStatus != 0) {
					chatItemArray[i].render(g, chatBufferTable[i][0], chatBufferTable[i][1], 21, 1, 0);
					// When buffer is 0, only kind-3 items get a caption under them. Otherwise only
					// the item at index 1 gets one, whatever its kind.
					if (buffer == 0) {
						if (chatItemArray[i].chatKind == 3) {
							BaseScreen.fontForStyle(chatItemArray[i].chatSlot).drawString(g, chatItemArray[i].chatText, chatBufferTable[i][0], chatBufferTable[i][1] + 14, 2, true);
						}
					} else if (i == 1) {
						BaseScreen.fontForStyle(chatItemArray[i].chatSlot).drawString(g, chatItemArray[i].chatText, chatBufferTable[i][0], chatBufferTable[i][1] + 14, 2, true);
					}
				}
			}
			for (int i = 0; i < EffectManager.effects.size(); i++) {
				Effect effect;
				(effect = (Effect) EffectManager.effects.get(i)).draw(g);
			}
			break;
		case 12:
			{
				// Progress bar with its percentage.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, title);
				for (int i = 0; i < super.chatLog.length; i++) {
					Fonts.chatLabel.drawString(g, super.chatLog[i], panelX + 8, panelY + GameSession.titleBarHeight + 4 + i * GameSession.chatRowHeight, 0, true);
				}
				int barX = panelX + panelWidth / 2 - progressBarWidth / 2;
				// The bar is 10 px shorter than progressBarHeight. The percentage is drawn at
				// barY, and the bar begins 14 px below it.
				int fillHeight = progressBarHeight - 10;
				int bottom;
				int barY = (bottom = panelY + panelHeight - fillHeight - 25) - 5;
				g.setColor(2698542);
				g.fillRect(barX - 4, barY + 15, progressBarWidth + 2, fillHeight);
				g.fillRect(barX - 4 + 1, barY + 14, progressBarWidth, 1);
				g.fillRect(barX - 4 + 1, barY + 15 + fillHeight, progressBarWidth, 1);
				g.setColor(3027507);
				g.fillRect(barX - 4 + 1, barY + 15, progressBarWidth, fillHeight);
				int offset = 0;
				if (progressTotal > 0 && progressDone > 0) {
					int filled;
					// Integer division can round a small share down to 0, so any positive progress
					// is raised to a 1 px sliver, and a done count above the total is capped at
					// the full width. With a width of 100, a total of 1000 and 5 done, 500 / 1000
					// gives 0, so 1 px is drawn.
					if ((filled = progressDone * progressBarWidth / progressTotal) <= 0) {
						filled = 1;
					} else if (filled > progressBarWidth) {
						filled = progressBarWidth;
					}
					g.setColor(-6437568);
					g.fillRect(barX - 4 + 1, barY + 15, filled, fillHeight);
				}
				// The zero-total guard avoids a division by zero. The percentage is not clamped,
				// so 3 done of 4 shows 75, and a done count above the total shows more than 100.
				int percent = progressTotal > 0 ? progressDone * 100 / progressTotal : 0;
				Fonts.chatIconDraw.drawString(g, new StringBuffer(String.valueOf(percent)).append("%").toString(), panelX + panelWidth / 2, barY, 2, true);
				break;
			}
		case 13:
			{
				// Option rows with on / off selectors.
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, Strings.R);
				int rowY = panelY + chatSlotIndex + 11;
				int textX = panelX + 30 - (GameSession.chatAlive ? 10 : 0);
				g.setColor(BaseScreen.chatColors[3]);
				for (int i = 0; i < Strings.chatLevelLabels.length; i++) {
					Fonts.chatIconDraw.drawString(g, Strings.chatLevelLabels[i], textX, rowY, 0, true);
					int labelWidth = Fonts.chatIconDraw.stringWidth(Strings.chatLevelLabels[i]);
					Fonts.chatLabel.drawString(g, new StringBuffer("< ").append(((byte[]) null)[i] == 0 ? Strings.chatOffLabel : Strings.chatOnLabel).append(" >").toString(), textX + 3 + labelWidth, rowY, 0, true);
					rowY += chatSlotIndex;
				}
				if (!GameSession.chatAlive) {
					g.drawRegion(ScreenBase.arrowImage, 0, 0, 12, 16, 4, textX - 4 + GameSession.chatTick % 3, panelY + chatSlotIndex + 17 + rowCount * chatSlotIndex, 10);
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		case 14:
			{
				// Item details: icon, level and bonus, remaining time, main stat, durability and stat bars.
				if (itemDetail == null) {
					return;
				}
				ScreenBase.drawTitledPanel(g, panelX, panelY, panelWidth, panelHeight, title);
				int nameY = panelY + (chatSlotIndex << 1);
				int left = panelX + 10;
				g.setClip(panelX, panelY + GameSession.titleBarHeight + 2, panelWidth, panelHeight - GameSession.titleBarHeight - ChatItem.barHeight - 8);
				g.translate(0, -chatListener.scrollOffset);
				itemDetail.drawIcon(g, left + BaseScreen.iconSize / 2, nameY + BaseScreen.iconSize / 2 + BaseScreen.iconSize / 4, BaseScreen.iconSize / 2, 1);
				// The bonus is held in tenths of a percent, so a bonus of 37 prints as "3,7%".
				Fonts.chatLabel.drawString(g, new StringBuffer(String.valueOf(Strings.chatTitleA)).append(itemDetail.level).append(" + ").append(itemDetail.bonus / 10).append(",").append(itemDetail.bonus % 10).append("%").toString(), left + 40, nameY, 0, true);
				int timeY = nameY + GameSession.chatRowHeight;
				// Remaining time is held in whole hours, so 50 hours prints as 2d 2h.
				int days = itemDetail.remainingHours / 24;
				int hours = itemDetail.remainingHours % 24;
				Fonts.chatLabel.drawString(g, new StringBuffer(String.valueOf(Strings.T)).append(days).append("d ").append(hours).append("h").toString(), left + 40, timeY, 0, true);
				int statY = timeY + GameSession.chatRowHeight;
				// mainStat.type indexes both the colour and the name tables, so it must be in
				// range for each.
				BaseScreen.fontForColor(ChatConfig.chatColors[itemDetail.mainStat.type]).drawString(g, new StringBuffer(String.valueOf(ChatConfig.chatNames[itemDetail.mainStat.type])).append(": ").append(itemDetail.mainStat.value).append("-").append(itemDetail.mainStat.maxValue).toString(), left + 40, statY, 0, true);
				int durabilityY = statY + chatSlotIndex;
				Fonts.chatLabel.drawString(g, Strings.U, left + 8, durabilityY, 0, true);
				drawStatusLine(g, itemDetail.durability, left + 65, durabilityY + 1, itemDetail.maxDurability);
				int rowY = durabilityY + chatSlotIndex;
				for (int i = 0; i < Strings.chatRowLabels.length; i++) {
					Fonts.chatLabel.drawString(g, Strings.chatRowLabels[i], left + 8, rowY, 0, true);
					drawStatusLine(g, itemDetail.stats[i], left + 65, rowY + 1, itemDetail.statMax);
					rowY += chatSlotIndex;
				}
				for (int i = 0; i < itemDetail.extraStats.length; i++) {
					// Only extra stats with a type above 6 are listed here, and each listed one
					// takes a row.
					if (itemDetail.extraStats[i].type > 6) {
						String s = new StringBuffer(String.valueOf(ChatConfig.chatNames[itemDetail.extraStats[i].type])).append(": ").append(ChatConfig.format(ChatConfig.chatValues[itemDetail.extraStats[i].type], itemDetail.extraStats[i].value)).toString();
						BaseScreen.fontForColor(ChatConfig.chatColors[itemDetail.extraStats[i].type]).drawString(g, s, left + 8, rowY, 0, true);
						rowY += chatSlotIndex;
					}
				}
				GameSession.render(g);
				drawFooter(g);
				break;
			}
		default:
			break;
		}
		GameSession.render(g);
		// Queued chat items are drawn after the panel so they appear on top. Each one is drawn at
		// its own stored x and y.
		if (cmdListName != null) {
			for (int i = 0; i < cmdListName.size(); i++) {
				ChatItem item;
				(item = (ChatItem) cmdListName.get(i)).draw(g, item.x, item.y);
			}
			return;
		}
	}

}
