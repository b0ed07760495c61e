package app.chat;

/**
 * Draws the chat-related menus. layoutMode picks which layout is shown, and the command buttons
 * are drawn over whichever one is active.
 */
public final class ChatCommandHandler extends AbstractMenuHandler {

	private String commandList;
	private String inputText = "";
	private String frameTitle;
	private int animationTick = 0;
	private int cursorIndex;
	private boolean showAnimation = false;
	public static byte slotCount;
	private NamedList chatCommand = new NamedList("MsgChat cmdList");
	public static ImageBuffer activeRecord;
	private PageState dialogState = new PageState();
	private ChatPopupWindow listScroll;
	private int rowHeight = 0;
	private static int blinkCounter;
	private static int optionIndex;
	public static int[] percentages;
	private int dialogStyle = -1;
	private byte[] optionSelections = new byte[3];
	private int slotSpacing = 0;
	public static int[][] slotEntries;
	private TextDrawer messageFont = TextDrawer.primary;
	private byte labelMode;
	private int buttonRows = 1;
	private short level = 0;
	private int stage = 0;
	private int[][] slotPositions;
	private ItemSlot[] items;
	private int counter;
	private int revealedSlots = 0;
	private int recordOffset = 0;
	public static int progressTotal;
	public static int progressValue;
	private static int progressBarWidth;
	private static int progressBarHeight;
	public static ItemDetails detailItem;

	@Override
	public final void draw(GameGraphics gl) {
		// Starts from a reset state so no clip or translation from earlier drawing carries in.
		GameScreen.resetGraphics(gl);
		switch (layoutMode) {
			case 0:
				Frames.drawFrame(gl, left, top, frameWidth, frameHeight, 12);
				for (int i = 0; i < lines.length; i++) {
					messageFont.draw(gl, lines[i], GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
				}
				if (showAnimation) {
					// The frame index wraps at frameCount, which must not be zero.
					activeRecord.drawFrame(animationTick % activeRecord.frameCount, GameScreen.centerX, top + 25 + lines.length * 15, 0, 3, gl);
				}
				break;
			case 1:
				Frames.drawTabbedFrame(gl, left, top, frameWidth, frameHeight, true, (byte) 0);
				if (!GameScreen.chatEnabled) {
					for (int i = 0; i < 2; i++) {
						// With chat disabled, the tab is built from two 32 px halves (i << 5 is i
						// * 32), so it spans the same 64 px as the enabled tab.
						gl.drawRegion(UiResources.tabImages[2], 0, 0, 32, 14, 0, GameScreen.centerX - 32 + (i << 5), top + 11, 0);
					}
				} else {
					UiResources.drawTab(gl, GameScreen.centerX - 32, top + 11, 64, 14, 2);
				}
				TextDrawer.secondary.draw(gl, Strings.chatTitle, GameScreen.centerX, top + 12, 2, false);
				TextDrawer.accent.draw(gl, commandList, left + 10, top + 27, 0, true);
				// The clip keeps scrolled text above the button rows. The translate shifts the
				// content by the scroll offset, and both stay in force until the reset after the
				// switch.
				gl.setClip(left + 3, top + 39, frameWidth - 6, frameHeight - 55 - CommandButton.buttonHeight * buttonRows);
				gl.translate(0, -dialogState.scrollY);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.muted.draw(gl, lines[i], left + 11, top + 27 + (i + 1) * GameScreen.lineHeight, 0, true);
				}
				if (!GameScreen.isLowDevice) {
					drawCursor(gl);
				}
				break;
			case 2: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.recordsTitle);
				int iTop = top + GameScreen.titleHeight + 3;
				int iContentHeight = 0;
				if (ChatRecords.active != null) {
					// On low devices the highlight only shows while blinkCounter is positive, so
					// it blinks.
					if (!GameScreen.isLowDevice || blinkCounter > 0) {
						gl.setColor(-4873075);
						gl.fillRect(left + 9, iTop - 2 + cursorIndex * rowHeight, frameWidth - 17, rowHeight - 1);
					}
					if (ChatRecords.active != null) {
						for (int i = 0; i < ChatRecords.active.records.size(); i++) {
							ChatRecord record = (ChatRecord) ChatRecords.active.records.get(i);
							// The row whose name equals the leader's is highlighted.
							if (record.name.compareTo(ChatRecords.active.leaderName) == 0) {
								Frames.drawHighlightedText(gl, (new StringBuffer(String.valueOf(record.name))).append(" ").append(Strings.separator).append(record.detail).toString(), left + 11, iTop, 0, (byte) 7, (byte) 0);
							} else {
								TextDrawer.secondary.draw(gl, (new StringBuffer(String.valueOf(record.name))).append(" ").append(Strings.separator).append(record.detail).toString(), left + 11, iTop, 0, true);
							}
							// the local player's own entry shows the live values
							if (record.name.compareTo(Session.player.name) == 0) {
								record.hp = ((PlayerCharacter) Session.player).hp;
								record.maxHp = ((PlayerCharacter) Session.player).maxHp;
							}
							gl.setColor(0);
							gl.fillRect(left + 11, (iTop + 14) - 2, 42, 4);
							gl.setColor(-8714722);
							gl.fillRect(left + 12, (iTop + 15) - 2, 40, 2);
							gl.setColor(-579511);
							// The health bar is 40 px wide at full health. For example, hp 30 of
							// maxHp 120 fills 10 px.
							gl.fillRect(left + 12, (iTop + 15) - 2, (40 * record.hp) / record.maxHp, 2);
							String s = "map";
							// Falls back to "map" when names are not loaded or the id is beyond
							// the table.
							if (MapData.names != null && record.mapId < MapData.names.length) {
								s = MapData.names[record.mapId];
							}
							// The line number is stored from zero and shown from one.
							TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(s))).append(" - ").append(Strings.channelLabel).append(record.line + 1).toString(), left + 11, (iTop + 20) - 4, 0, true);
							iTop += rowHeight;
							// Dividers go only between rows, never after the last one.
							if (i < ChatRecords.active.records.size() - 1) {
								gl.setColor(Frames.lineColors[4]);
								gl.fillRect(left + 12, iTop - 3, frameWidth - 24, 1);
							}
						}
					}
				} else {
					TextDrawer.muted.draw(gl, Strings.noRecords, left + frameWidth / 2, iTop, 2, true);
				}
				super.draw(gl);
				break;
			}
			case 4: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[0]);
				for (int i = 0; i < Strings.percentLabels.length; i++) {
					TextDrawer.primary.draw(gl, Strings.percentLabels[i], iLeft, iTop, 0, true);
					// The first label is measured for every row, so all value boxes line up in one
					// column.
					int labelWidth = TextDrawer.muted.measure(Strings.percentLabels[0]);
					gl.fillRect(iLeft + labelWidth, iTop - 3, 35, 18);
					TextDrawer.primary.draw(gl, (new StringBuffer("  ")).append(percentages[i]).append("%").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				TextDrawer.primary.draw(gl, Strings.optionNames[optionIndex], iLeft, iTop, 0, true);
				if (!GameScreen.isLowDevice) {
					// The arrow nudges 0 to 2 px sideways with the frame counter. It follows
					// cursorIndex one row at a time.
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				// The reset clears the layout's clip and colour before the soft keys are drawn.
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 5:
				DialogRenderer.draw(gl, left, top, frameWidth, frameHeight, dialogStyle, lines);
				break;
			case 6:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				gl.setClip(left, top + GameScreen.titleHeight + 2, frameWidth, frameHeight - GameScreen.titleHeight - CommandButton.buttonHeight - 8);
				gl.translate(0, -listScroll.scrollY);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
				}
				if (!GameScreen.isLowDevice) {
					drawCursor(gl);
				}
				break;
			case 7: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[3]);
				for (int i = 0; i < Strings.settingNames.length; i++) {
					TextDrawer.secondary.draw(gl, Strings.settingNames[i], iLeft, iTop, 0, true);
					int labelWidth = TextDrawer.secondary.measure(Strings.settingNames[i]);
					// optionSelections has three entries, so settingNames must not be longer than
					// that. Each entry picks the shown value for its row.
					TextDrawer.primary.draw(gl, (new StringBuffer("< ")).append(Strings.settingValues[i][optionSelections[i]]).append(" >").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				if (!GameScreen.isLowDevice) {
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 8: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.settingsTitle);
				int iTop = top + GameScreen.titleHeight + rowHeight;
				// Starting at half the spacing centres each icon in its cell. The 24 px highlight
				// is offset by 12 so it centres on the selected icon.
				int offsetX = left + slotSpacing / 2;
				if (!GameScreen.isLowDevice) {
					gl.setColor(-1054968);
					gl.fillRect((offsetX - 12) + cursorIndex * slotSpacing, iTop - 12, 24, 24);
				}
				// slotCount must not exceed the rows in slotEntries. Column 2 holds the icon key,
				// and a 0 in column 1 adds the check mark.
				for (int i = 0; i < slotCount; i++) {
					SlotIcon icon = (SlotIcon) IconRegistry.icons.get(slotEntries[i][2]);
					icon.draw(gl, offsetX, iTop, 3);
					if (slotEntries[i][1] == 0) {
						gl.drawRegion(Frames.checkImage, 0, 0, 20, 20, 0, offsetX, iTop, 3);
					}
					offsetX += slotSpacing;
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 9:
				Frames.drawFrame(gl, left, top, frameWidth, frameHeight, 12);
				for (int i = 0; i < lines.length; i++) {
					if (i == lines.length - 1) {
						// The last line gets the level only when it is positive, followed by the
						// closing "'.".
						messageFont.draw(gl, (new StringBuffer(String.valueOf(lines[i]))).append(" ").append(level > 0 ? (new StringBuffer(String.valueOf(level))).toString()
												: "").append("'.").toString(), GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
					} else {
						messageFont.draw(gl, lines[i], GameScreen.screenWidth / 2, top + 12 + i * 15, 2, true);
					}
				}
				break;
			case 10:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				// Stages 0 and 1 show every slot, stage 2 shows the text and only the last slot,
				// and other stages show neither. Effects are drawn over all of them.
				if (stage < 2) {
					for (int i = 0; i < slotPositions.length; i++) {
						gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
					if (stage == 0) {
					}
				} else if (stage == 2) {
					for (int i = 0; i < lines.length; i++) {
						TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
					}
					int i = slotPositions.length - 1;
					gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
				}
				for (int i = 0; i < EffectManager.effects.size(); i++) {
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(gl);
				}
				break;
			case 11:
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				if (lines != null) {
					for (int i = 0; i < lines.length; i++) {
						TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 2 + i * GameScreen.lineHeight, 0, true);
					}
				}
				for (int i = 0; i < slotPositions.length; i++) {
					// A value of -1 shows every slot; otherwise only slots 0 through revealedSlots
					// are drawn.
					if (revealedSlots == -1 || i <= revealedSlots) {
						gl.drawImage(Frames.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
				}

				// Items are indexed in step with slotPositions, so there must be no more items
				// than positions. Empty items (count 0) are skipped.
				for (int i = 0; i < items.length; i++) {
					if (items[i].count != 0) {
						items[i].draw(gl, slotPositions[i][0], slotPositions[i][1], 5 | 16, 1, 0);
						// In label mode 0 only type 3 items get a caption; in any other mode only
						// slot 1 does.
						if (labelMode == 0) {
							if (items[i].type == 3) {
								UiResources.getColoredFont(items[i].quality).draw(gl, items[i].caption, slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
							}
						} else if (i == 1) {
							UiResources.getColoredFont(items[i].quality).draw(gl, items[i].caption, slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
						}
					}
				}

				for (int i = 0; i < EffectManager.effects.size(); i++) {
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(gl);
				}
				break;
			case 12: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				for (int i = 0; i < lines.length; i++) {
					TextDrawer.primary.draw(gl, lines[i], left + 8, top + GameScreen.titleHeight + 4 + i * GameScreen.lineHeight, 0, true);
				}
				// The bar is centred horizontally and sits 25 px plus its height above the frame
				// bottom.
				int x = left + frameWidth / 2 - progressBarWidth / 2;
				int height = progressBarHeight - 10;
				int barBottom = top + frameHeight - height - 25;
				int y = barBottom - 5;
				gl.setColor(2698542);
				gl.fillRect(x - 4, y + 15, progressBarWidth + 2, height);
				gl.fillRect((x - 4) + 1, y + 14, progressBarWidth, 1);
				gl.fillRect((x - 4) + 1, y + 15 + height, progressBarWidth, 1);
				gl.setColor(3027507);
				gl.fillRect((x - 4) + 1, y + 15, progressBarWidth, height);
				int fillWidth = 0;
				if (progressTotal > 0 && progressValue > 0) {
					// Fill width is proportional to the progress, at least 1 px so any progress
					// shows, and capped at the bar width. For example, value 1 of 1000 on a 100 px
					// bar gives 0, drawn as 1 px.
					int filled = (progressValue * progressBarWidth) / progressTotal;
					if (filled <= 0) {
						filled = 1;
					} else if (filled > progressBarWidth) {
						filled = progressBarWidth;
					}
					gl.setColor(-6437568);
					gl.fillRect((x - 4) + 1, y + 15, filled, height);
				}
				// A zero total shows 0%. The value is not clamped, so 150 of 100 reads 150%.
				int percent = progressTotal != 0 ? (progressValue * 100) / progressTotal : 0;
				TextDrawer.secondary.draw(gl, (new StringBuffer(String.valueOf(percent))).append("%").toString(), left + frameWidth / 2, y, 2, true);
				break;
			}
			case 13: {
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, Strings.lockTitle);
				int iTop = top + rowHeight + 11;
				int iLeft = left + 30 - (GameScreen.isLowDevice ? 10 : 0);
				gl.setColor(UiResources.tabColors[3]);
				for (int i = 0; i < Strings.lockLabels.length; i++) {
					TextDrawer.secondary.draw(gl, Strings.lockLabels[i], iLeft, iTop, 0, true);
					int labelWidth = TextDrawer.secondary.measure(Strings.lockLabels[i]);
					byte caches[] = null;
					TextDrawer.primary.draw(gl, (new StringBuffer("< ")).append(caches[i] == 0 ? Strings.lockOff : Strings.lockOn).append(" >").toString(), (iLeft + 3) + labelWidth, iTop, 0, true);
					iTop += rowHeight;
				}
				if (!GameScreen.isLowDevice) {
					gl.drawRegion(Frames.arrowImage, 0, 0, 12, 16, 4, (iLeft - 4) + (GameScreen.frameCounter % 3), top + rowHeight + 17 + cursorIndex * rowHeight, 10);
				}
				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			case 14: {
				// With no detail item the whole draw returns here, so the command buttons and the
				// closing graphics reset are skipped too.
				if (detailItem == null) {
					return;
				}
				Frames.drawTitledFrame(gl, left, top, frameWidth, frameHeight, frameTitle);
				int iTop = top + (rowHeight << 1);
				int offsetX = left + 10;
				// Content is clipped between the title and the buttons and shifted by the list
				// scroll.
				gl.setClip(left, top + GameScreen.titleHeight + 2, frameWidth, frameHeight - GameScreen.titleHeight - CommandButton.buttonHeight - 8);
				gl.translate(0, -listScroll.scrollY);
				detailItem.drawIcon(gl, offsetX + UiResources.iconSize / 2, iTop + UiResources.iconSize / 2 + UiResources.iconSize / 4, UiResources.iconSize / 2, 1);
				// The bonus is held in tenths of a percent, so 25 reads "+ 2,5%".
				TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(Strings.levelPrefix))).append(detailItem.level).append(" + ").append(detailItem.bonus / 10).append(",").append(detailItem.bonus % 10).append("%").toString(), offsetX + 40, iTop, 0, true);
				int timeY = iTop + GameScreen.lineHeight;
				// The remaining time is split into days and hours. For example, 50 hours reads "2d
				// 2h".
				int days = detailItem.remainingHours / 24;
				int hours = detailItem.remainingHours % 24;
				TextDrawer.primary.draw(gl, (new StringBuffer(String.valueOf(Strings.timeLabel))).append(days).append("d ").append(hours).append("h").toString(), offsetX + 40, timeY, 0, true);
				int statY = timeY + GameScreen.lineHeight;
				UiResources.getFont(StatTable.qualities[detailItem.mainStat.type]).draw(gl, (new StringBuffer(String.valueOf(StatTable.names[detailItem.mainStat.type]))).append(": ").append(detailItem.mainStat.value).append("-").append(detailItem.mainStat.maxValue).toString(), offsetX + 40, statY, 0, true);
				int experienceY = statY + rowHeight;
				TextDrawer.primary.draw(gl, Strings.experienceLabel, offsetX + 8, experienceY, 0, true);
				drawValueBar(gl, detailItem.experience, offsetX + 65, experienceY + 1, detailItem.experienceMax);
				int rowY = experienceY + rowHeight;
				for (int i = 0; i < Strings.statLabels.length; i++) {
					TextDrawer.primary.draw(gl, Strings.statLabels[i], offsetX + 8, rowY, 0, true);
					drawValueBar(gl, detailItem.statValues[i], offsetX + 65, rowY + 1, detailItem.statMax);
					rowY += rowHeight;
				}

				for (int i = 0; i < detailItem.bonuses.length; i++) {
					// Only bonuses with a type above 6 are listed here.
					if (detailItem.bonuses[i].type > 6) {
						String text = (new StringBuffer(String.valueOf(StatTable.names[detailItem.bonuses[i].type]))).append(": ").append(StatTable.format(StatTable.formats[detailItem.bonuses[i].type], detailItem.bonuses[i].value)).toString();
						UiResources.getFont(StatTable.qualities[detailItem.bonuses[i].type]).draw(gl, text, offsetX + 8, rowY, 0, true);
						rowY += rowHeight;
					}
				}

				GameScreen.resetGraphics(gl);
				drawSoftKeys(gl);
				break;
			}
			default:
				break;
		}

		// This reset drops any clip or scroll translation left by a layout, so the buttons draw at
		// their own positions.
		GameScreen.resetGraphics(gl);
		// Buttons are drawn last so they sit on top of every layout.
		if (chatCommand != null) {
			for (int i = 0; i < chatCommand.size(); i++) {
				CommandButton button = (CommandButton) chatCommand.get(i);
				button.draw(gl, button.posX, button.posY);
			}
			return;
		}
	}
}
