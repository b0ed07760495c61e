package unnamed;

/**
 * Widget that draws one of several dialog layouts, chosen by screenType, then draws its command
 * buttons on top. The static fields are shared by every instance, so the progress, grid and detail
 * values belong to whichever dialog reads them.
 */
public final class CmdListMenu extends WidgetBase {
	private String text;
	private String label = "";
	private String caption;
	private int frameTick = 0;
	private int selectedIndex;
	private boolean showIndicator = false;
	public static byte gridCellCount;
	private NamedList cmdList = new NamedList("MsgChat cmdList");
	public static AnimSprite loadingAnim;
	private TextScroller textScroll = new TextScroller();
	private ListScroller listScroll;
	private int rowHeight = 0;
	private static int highlightTicks;
	private static int optionIndex;
	public static int[] percentValues;
	private int boxStyle = -1;
	private byte[] optionLevels = new byte[3];
	private int cellSpacing = 0;
	public static int[][] gridCells;
	private Fonts messageFont = Fonts.plain;
	private byte displayMode;
	private int footerRows = 1;
	private short remainingCount = 0;
	private int stage = 0;
	private int[][] itemBounds;
	private ItemBase[] items;
	private int count;
	private int lastVisibleSlot = 0;
	private int activeSlot = 0;
	public static int progressMax;
	public static int progressValue;
	private static int barWidth;
	private static int barHeight;
	public static ItemDetails detailItem;

	public final void draw(GfxContext graphics) {
		// Clear any clip left by earlier drawing so it cannot cut off this dialog's box.
		GameApplet.resetClip(graphics);

		switch (screenType) {
			case 0 :
				Ui.drawBox(graphics, baseX, baseY, boxWidth, boxHeight, 12);
				for (int i = 0; i < super.labels.length; i++) {
					messageFont.drawText(graphics, super.labels[i],
							GameApplet.screenWidth / 2, (baseY + 12) + i * 15, 2, true);
				}

				if (showIndicator) {
					// frameTick keeps growing, so the modulo keeps the frame index inside the
					// animation.
					loadingAnim.drawFrame(frameTick % loadingAnim.frameCount,
							GameApplet.centerX, baseY + 25 + super.labels.length * 15, 0,
							3, graphics);
				}
				break;
			case 1 :
				Ui.drawWindow(graphics, baseX, baseY, boxWidth, boxHeight, true,
						(byte) 0);
				if (!GameApplet.isLowDevice) {
					for (int i = 0; i < 2; i++) {
						// i << 5 is i * 32, so the two 32-pixel pieces start 32 pixels left of
						// centre and at the centre, giving the same 64-pixel span as the drawBar
						// fallback below.
						graphics.drawRegion(BaseScreen.barImages[2], 0, 0, 32, 14, 0,
								GameApplet.centerX - 32 + (i << 5), baseY + 11, 0);
					}

				} else {
					BaseScreen.drawBar(graphics, GameApplet.centerX - 32, baseY + 11, 64,
							14, 2);
				}
				Fonts.largeText.drawText(graphics, Strings.chatTitle,
						GameApplet.centerX, baseY + 12, 2, false);
				Fonts.smallText.drawText(graphics, text, baseX + 10, baseY + 27, 0,
						true);
				// Restrict the scrolled lines to the area above the soft-key bar
				graphics.setClip(baseX + 3, baseY + 39, boxWidth - 6,
						boxHeight - 55 - CommandButton.barHeight * footerRows);
				// The clip is set before the translation, so it stays fixed while the lines scroll
				// up by scrollY.
				graphics.translate(0, -textScroll.scrollY);
				for (int i = 0; i < super.labels.length; i++) {
					Fonts.mediumText.drawText(graphics, super.labels[i], baseX + 11,
							(baseY + 27) + (i + 1) * GameApplet.lineHeight, 0, true);
				}
				if (!GameApplet.isMobileMode) {
					drawScrollArrows(graphics);
				}
				break;
			case 2 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.roomListTitle);
				int y = baseY + GameApplet.titleHeight + 3;
				int column = 0;
				if (GameState.roomList != null) {
					// On mobile the row highlight shows only while highlightTicks is positive;
					// otherwise it is always shown.
					if (!GameApplet.isMobileMode || highlightTicks > 0) {
						graphics.setColor(-4873075);
						graphics.fillRect(baseX + 9, y - 2 + selectedIndex * rowHeight,
								boxWidth - 17, rowHeight - 1);
					}
					if (GameState.roomList != null) {
						for (int j = 0; j < GameState.roomList.entries.size(); j++) {
							ChatRecord record;
							if ((record = (ChatRecord) GameState.roomList.entries.get(j)).key
									.compareTo(GameState.roomList.selectedKey) == 0) {
								Ui.drawHighlightText(graphics, new StringBuffer(
										String.valueOf(record.key)).append(" ").append(
										Strings.separator).append(record.name).toString(),
										baseX + 11, y, 0, (byte) 7, (byte) 0);
							} else {
								Fonts.largeText.drawText(graphics, new StringBuffer(
										String.valueOf(record.key)).append(" ").append(
										Strings.separator).append(record.name).toString(),
										baseX + 11, y, 0, true);
							}
							// The player's own room shows live progress
							if (record.key.compareTo(World.player.roomKey) == 0) {
								// This overwrites the record's stored values, so the player's own
								// room always shows the current quest step.
								record.progress = ((PlayerUnit) World.player).questStep;
								record.total = ((PlayerUnit) World.player).questSteps;
							}
							graphics.setColor(0);
							graphics.fillRect(baseX + 11, (y + 14 - 2), 42, 4);
							graphics.setColor(-8714722);
							graphics.fillRect(baseX + 12, (y + 15 - 2), 40, 2);
							graphics.setColor(-579511);
							// Multiplying before dividing keeps small ratios from dropping to
							// zero; for example, progress 3 of total 4 fills 40 * 3 / 4 = 30 of
							// the 40 pixels.
							graphics.fillRect(baseX + 12, (y + 15 - 2), 40
									* record.progress / record.total, 2);
							// "map" is shown when there are no names or the record id is past the
							// end of the table.
							String s = "map";
							if (ServerInfo.mapNames != null
									&& record.id < ServerInfo.mapNames.length) {
								s = ServerInfo.mapNames[record.id];
							}
							// record.count is shown one-based.
							Fonts.plain.drawText(graphics, new StringBuffer(String.valueOf(s))
									.append(" - ").append(Strings.roomPrefix).append(
											record.count + 1).toString(), baseX + 11,
									(y + 20 - 4), 0, true);
							y += rowHeight;
							// Separator lines go only between rows, never after the last one.
							if (j < GameState.roomList.entries.size() - 1) {
								graphics.setColor(Ui.colors[4]);
								graphics.fillRect(baseX + 12, y - 3, boxWidth - 24, 1);
							}
						}
					}
				} else {
					Fonts.mediumText.drawText(graphics, Strings.emptyText,
							baseX + boxWidth / 2, y, 2, true);
				}
				super.draw(graphics);
				break;
			}

			case 4 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[0]);
				for (int j = 0; j < Strings.percentLabels.length; j++) {
					Fonts.plain.drawText(graphics, Strings.percentLabels[j], x, y, 0, true);
					// Every row uses the width of the first label, so the value boxes line up in
					// one column.
					int labelWidth = Fonts.mediumText.widthOf(Strings.percentLabels[0]);
					graphics.fillRect(x + labelWidth, y - 3, 35, 18);
					Fonts.plain.drawText(graphics, new StringBuffer("  ").append(percentValues[j]).append(
							"%").toString(), x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				Fonts.plain.drawText(graphics, Strings.optionNames[optionIndex], x, y,
						0, true);
				if (!GameApplet.isMobileMode) {
					// Animated arrow beside the selected row
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ selectedIndex * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 5 :
				MessageBox.draw(graphics, baseX, baseY, boxWidth, boxHeight, boxStyle,
						super.labels);
				break;
			case 6 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				graphics.setClip(baseX, baseY + GameApplet.titleHeight + 2, boxWidth,
						boxHeight - GameApplet.titleHeight - CommandButton.barHeight - 8);
				graphics.translate(0, -listScroll.scrollY);
				for (int i = 0; i < super.labels.length; i++) {
					Fonts.plain.drawText(graphics, super.labels[i], baseX + 8,
							(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
							0, true);
				}
				if (!GameApplet.isMobileMode) {
					drawScrollArrows(graphics);
				}
				break;
			case 7 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[3]);
				for (int j = 0; j < Strings.optionLabels.length; j++) {
					Fonts.largeText.drawText(graphics, Strings.optionLabels[j], x, y, 0,
							true);
					int labelWidth = Fonts.largeText.widthOf(Strings.optionLabels[j]);
					Fonts.plain.drawText(graphics, new StringBuffer("< ").append(
							Strings.optionValues[j][optionLevels[j]]).append(" >").toString(),
							x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				if (!GameApplet.isMobileMode) {
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ selectedIndex * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 8 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.settingsTitle);
				int y = baseY + GameApplet.titleHeight + rowHeight;
				// Starting at half a spacing centres each cell in its slot; anchor 3 centres the
				// icon on x, y.
				int x = baseX + cellSpacing / 2;

				if (!GameApplet.isMobileMode) {
					graphics.setColor(-1054968);
					// The 24 by 24 highlight is centred on the selected cell.
					graphics.fillRect(x - 12 + selectedIndex * cellSpacing, y - 12, 24,
							24);
				}
				for (int j = 0; j < gridCellCount; j++) {
					// Only the first gridCellCount rows are read. Column 2 is the icon cache key,
					// and column 1 equal to 0 marks the cell as locked.
					Icon icon = (Icon) IconCache.icons.get(gridCells[j][2]);
					icon.draw(graphics, x, y, 3);
					// Locked cells get an overlay
					if (gridCells[j][1] == 0) {
						graphics.drawRegion(Ui.lockImage, 0, 0, 20, 20, 0, x, y, 3);
					}
					x += cellSpacing;
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			case 9 :
				Ui.drawBox(graphics, baseX, baseY, boxWidth, boxHeight, 12);
				for (int i = 0; i < super.labels.length; i++) {
					if (i == super.labels.length - 1) {
						messageFont.drawText(graphics, new StringBuffer(
								String.valueOf(super.labels[i])).append(" ").append(
								(remainingCount > 0)
										? new StringBuffer(String.valueOf(remainingCount)).toString()
										: "").append("'.").toString(), GameApplet.screenWidth / 2,
								(baseY + 12) + i * 15, 2, true);
					} else {
						messageFont.drawText(graphics, super.labels[i],
								GameApplet.screenWidth / 2, (baseY + 12) + i * 15, 2, true);
					}
				}
				break;

			case 10 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				if (stage < 2) {
					for (int i = 0; i < itemBounds.length; i++) {
						graphics.drawImage(Ui.slotImage, itemBounds[i][0],
								itemBounds[i][1], 3);
					}
					if (stage == 0) {
					}
				} else if (stage == 2) {
					for (int i = 0; i < super.labels.length; i++) {
						Fonts.plain.drawText(graphics, super.labels[i], baseX + 8,
								(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
								0, true);
					}
					// In stage 2 only the last slot frame is drawn, below the text.
					int i = itemBounds.length - 1;
					graphics.drawImage(Ui.slotImage, itemBounds[i][0], itemBounds[i][1], 3);
				}
				// Particles are drawn after the slots so they appear on top.
				for (int i = 0; i < EffectLayer.effects.size(); i++) {
					Particle particle;
					(particle = (Particle) EffectLayer.effects.get(i)).draw(graphics);
				}
				break;

			case 11 :
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				if (super.labels != null) {
					for (int i = 0; i < super.labels.length; i++) {
						Fonts.plain.drawText(graphics, super.labels[i], baseX + 8,
								(baseY + GameApplet.titleHeight + 2) + i * GameApplet.lineHeight,
								0, true);
					}
				}
				// -1 shows every slot, otherwise only up to the last revealed one
				for (int i = 0; i < itemBounds.length; i++) {
					if (lastVisibleSlot == -1 || i <= lastVisibleSlot) {
						graphics.drawImage(Ui.slotImage, itemBounds[i][0],
								itemBounds[i][1], 3);
					}
				}
				for (int i = 0; i < items.length; i++) {
					// Items and itemBounds are indexed together, so items must not be longer than
					// itemBounds. An itemId of 0 marks an empty slot.
					if (items[i].itemId != 0) {
						items[i].draw(graphics, itemBounds[i][0], itemBounds[i][1], 21,
								1, 0);
						// In mode 0 a label is shown only for items of type 3; in any other mode
						// it is shown only for slot 1.
						if (displayMode == 0) {
							if (items[i].itemType == 3) {
								BaseScreen.fontById(items[i].quality).drawText(graphics,
										items[i].label, itemBounds[i][0],
										itemBounds[i][1] + 14, 2, true);
							}
						} else if (i == 1) {
							BaseScreen.fontById(items[i].quality).drawText(graphics,
									items[i].label, itemBounds[i][0],
									itemBounds[i][1] + 14, 2, true);
						}
					}
				}
				for (int i = 0; i < EffectLayer.effects.size(); i++) {
					Particle particle;
					(particle = (Particle) EffectLayer.effects.get(i)).draw(graphics);
				}
				break;

			case 12 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				for (int i = 0; i < super.labels.length; i++) {
					Fonts.plain.drawText(graphics, super.labels[i], baseX + 8,
							(baseY + GameApplet.titleHeight + 4) + i * GameApplet.lineHeight,
							0, true);
				}
				int barX = baseX + boxWidth / 2 - barWidth / 2;
				int fillHeight = barHeight - 10;
				int barBottom;
				// The bar sits 25 pixels plus its fill height above the box bottom, and the
				// percentage text is drawn 5 pixels higher, at barY.
				int barY = (barBottom = baseY + boxHeight - fillHeight - 25) - 5;
				graphics.setColor(2698542);
				// The dark rectangle, drawn one pixel wider on each side, plus the single lines
				// above and below, forms a one-pixel border with cut corners around the inner
				// fill.
				graphics.fillRect(barX - 4, barY + 15, barWidth + 2, fillHeight);
				graphics.fillRect(barX - 4 + 1, barY + 14, barWidth, 1);
				graphics.fillRect(barX - 4 + 1, (barY + 15) + fillHeight, barWidth, 1);
				graphics.setColor(3027507);
				graphics.fillRect(barX - 4 + 1, barY + 15, barWidth, fillHeight);
				int padding = 0;
				if (progressMax > 0 && progressValue > 0) {
					int fillWidth;
					// Any positive progress shows at least one pixel, and values above the maximum
					// fill no more than the bar. For example, 1 of 500 on a 100-pixel bar gives 0,
					// which is shown as 1.
					if ((fillWidth = progressValue * barWidth / progressMax) <= 0) {
						fillWidth = 1;
					} else if (fillWidth > barWidth) {
						fillWidth = barWidth;
					}
					graphics.setColor(-6437568);
					graphics.fillRect(barX - 4 + 1, barY + 15, fillWidth, fillHeight);
				}
				// The percentage is not clamped, so it can pass 100; a zero maximum shows 0%.
				int percent = progressMax > 0 ? progressValue * 100 / progressMax : 0;
				Fonts.largeText.drawText(graphics, new StringBuffer(
						String.valueOf(percent)).append("%").toString(),
						baseX + boxWidth / 2, barY, 2, true);
				break;
			}
			case 13 : {
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight,
						Strings.toggleTitle);
				int y = baseY + rowHeight + 11;
				int x = baseX + 30 - (GameApplet.isMobileMode ? 10 : 0);
				graphics.setColor(BaseScreen.textColors[3]);
				for (int j = 0; j < Strings.toggleLabels.length; j++) {
					Fonts.largeText.drawText(graphics, Strings.toggleLabels[j], x, y, 0,
							true);
					int labelWidth = Fonts.largeText.widthOf(Strings.toggleLabels[j]);
					Fonts.plain.drawText(graphics, new StringBuffer("< ").append(
							((byte[]) null)[j] == 0 ? Strings.offLabel
									: Strings.onLabel).append(" >").toString(),
							x + 3 + labelWidth, y, 0, true);
					y += rowHeight;
				}

				if (!GameApplet.isMobileMode) {
					graphics.drawRegion(Ui.arrowImage, 0, 0, 12, 16, 4, x - 4
							+ GameApplet.frameCounter % 3, baseY + rowHeight + 17
							+ selectedIndex * rowHeight, 10);
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}

			case 14 : {
				// With no item nothing is drawn at all, including the command buttons at the end.
				if (detailItem == null) {
					return;
				}
				Ui.drawTitledBox(graphics, baseX, baseY, boxWidth, boxHeight, caption);
				// The first line starts two rows down.
				int y = baseY + (rowHeight << 1);
				int x = baseX + 10;
				graphics.setClip(baseX, baseY + GameApplet.titleHeight + 2, boxWidth,
						boxHeight - GameApplet.titleHeight - CommandButton.barHeight - 8);
				graphics.translate(0, -listScroll.scrollY);

				detailItem.drawIcon(graphics, x + BaseScreen.iconSize / 2,
						y + BaseScreen.iconSize / 2 + BaseScreen.iconSize / 4,
						BaseScreen.iconSize / 2, 1);
				// Bonus is kept in tenths of a percent
				Fonts.plain.drawText(graphics, new StringBuffer(
						String.valueOf(Strings.levelLabel)).append(detailItem.level)
						.append(" + ").append(detailItem.bonus / 10).append(",")
						.append(detailItem.bonus % 10).append("%").toString(), x + 40, y,
						0, true);
				int timeY = y + GameApplet.lineHeight;
				// hoursLeft is split into whole days and the remaining hours; for example, 50
				// hours shows as "2d 2h".
				int days = detailItem.hoursLeft / 24;
				int hours = detailItem.hoursLeft % 24;
				Fonts.plain.drawText(graphics, new StringBuffer(
						String.valueOf(Strings.timeLeftLabel)).append(days).append("d ")
						.append(hours).append("h").toString(), x + 40, timeY, 0, true);
				int typeY = timeY + GameApplet.lineHeight;
				BaseScreen.fontForColor(Attributes.colors[detailItem.baseAttribute.typeIndex])
						.drawText(graphics, new StringBuffer(
								String.valueOf(Attributes.names[detailItem.baseAttribute.typeIndex]))
								.append(": ").append(detailItem.baseAttribute.value)
								.append("-").append(detailItem.baseAttribute.maxValue)
								.toString(), x + 40, typeY, 0, true);
				int mainY = typeY + rowHeight;
				Fonts.plain.drawText(graphics, Strings.mainStatLabel, x + 8, mainY, 0,
						true);
				// Each stat bar is scaled against its own maximum.
				drawStatBar(graphics, detailItem.mainStat, x + 65, mainY + 1,
						detailItem.mainStatMax);
				int statY = mainY + rowHeight;
				for (int j = 0; j < Strings.statNames.length; j++) {
					Fonts.plain.drawText(graphics, Strings.statNames[j], x + 8, statY, 0,
							true);
					drawStatBar(graphics, detailItem.stats[j], x + 65, statY + 1,
							detailItem.statMax);
					statY += rowHeight;
				}
				// Only extra attributes (type above 6) are listed
				for (int j = 0; j < detailItem.attributes.length; j++) {
					if (detailItem.attributes[j].typeIndex > 6) {
						String s = new StringBuffer(
								String.valueOf(Attributes.names[detailItem.attributes[j].typeIndex]))
								.append(": ").append(
										Attributes.format(
												Attributes.formats[detailItem.attributes[j].typeIndex],
												detailItem.attributes[j].value))
								.toString();
						BaseScreen.fontForColor(Attributes.colors[detailItem.attributes[j].typeIndex])
								.drawText(graphics, s, x + 8, statY, 0, true);
						// The row advances only for listed attributes, so skipped ones leave no
						// gaps.
						statY += rowHeight;
					}
				}
				GameApplet.resetClip(graphics);
				drawLayout(graphics);
				break;
			}
			default :
				break;
		}
		// Reset again so the buttons are not cut by a content clip set above.
		GameApplet.resetClip(graphics);
		if (cmdList != null) {
			// Buttons are drawn last so they stay on top of every layout, each at its own stored
			// position.
			for (int i = 0; i < cmdList.size(); i++) {
				CommandButton button;
				(button = (CommandButton) cmdList.get(i)).draw(graphics,
						button.posX, button.posY);
			}
			return;
		}
	}
}
