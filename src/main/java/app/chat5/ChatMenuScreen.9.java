package app.chat5;

// Pop-up panel that draws one of several dialog layouts, chosen by its mode.
public final class ChatMenuScreen extends BaseChatPanel
{
	private String headerText;
	private String inputText = "";
	private String title;
	private int animationTick = 0;
	private int selectedIndex;
	private boolean showAnimation = false;
	public static byte iconCount;
	private NamedList buttons = new NamedList("MsgChat cmdList");
	public static Animation loadingAnimation;
	private PageState listScroll = new PageState();
	private TextScroller textScroll;
	private int rowHeight = 0;
	private static int touchHighlight;
	private static int levelIndex;
	public static int[] percentValues;
	private int menuSelection = -1;
	private byte[] optionChoices = new byte[3];
	private int iconSpacing = 0;
	public static int[][] iconTable;
	private TextRenderer messageFont = TextRenderer.bodyFont;
	private byte slotMode;
	private int buttonRows = 1;
	private short countdown = 0;
	private int phase = 0;
	private int[][] slotPositions;
	private ItemSlot[] slots;
	private int pendingValue;
	private int lastVisibleSlot = 0;
	private int secondaryIndex = 0;
	public static int progressTotal;
	public static int progressValue;
	private static int progressBarWidth;
	private static int progressBarHeight;
	public static Companion companion;

	public final void render(GraphicsContext g)
	{
		GameMain.resetGraphics(g);
		switch (mode)
		{
			case 0:
				PanelPainter.drawFrame(g, panelX, panelY, panelWidth, panelHeight, 12);
				for (int i = 0; i < super.lines.length; i++)
				{
					messageFont.drawString(g, super.lines[i], GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				}
				if (showAnimation)
				{
					// Taking the tick modulo frameCount wraps it onto a valid frame. frameCount
					// must be positive.
					loadingAnimation.paintFrame(animationTick % loadingAnimation.frameCount, GameMain.centerX,
							panelY + 25 + super.lines.length * 15, 0, 3, g);
				}
				break;

			case 1:
				PanelPainter.drawPlainFrame(g, panelX, panelY, panelWidth, panelHeight, true, (byte) 0);
				if (!GameMain.drawnButtons)
				{
					for (int i = 0; i < 2; i++)
					{
						// Two 32 px halves placed at centerX - 32 and centerX cover 64 px, the
						// same width as the box in the other branch.
						g.drawRegion(BaseScreen.buttonImages[2], 0, 0, 32, 14, 0,
								GameMain.centerX - 32 + (i << 5), panelY + 11, 0);
					}
				}
				else
				{
					BaseScreen.drawBox(g, GameMain.centerX - 32, panelY + 11, 64, 14, 2);
				}
				TextRenderer.titleFont.drawString(g, ChatConstants.menuTitle, GameMain.centerX, panelY + 12, 2, false);
				TextRenderer.headerFont.drawString(g, headerText, panelX + 10, panelY + 27, 0, true);
				// The clip height leaves room below the list for every row of the command bar.
				g.setClip(panelX + 3, panelY + 39, panelWidth - 6,
						panelHeight - 55 - ScreenButton.barHeight * buttonRows);
				// The clip is set before the translate, so it stays on the panel area while the
				// lines scroll up by the offset.
				g.translate(0, -listScroll.offset);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.listFont.drawString(g, super.lines[i], panelX + 11,
							panelY + 27 + (i + 1) * GameMain.lineHeight, 0, true);
				}
				if (!GameMain.touchMode)
				{
					drawScrollArrows(g);
				}
				break;

			case 2:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.teamTitle);
				int rowY = panelY + GameMain.titleHeight + 3;
				int offset = 0;
				if (GameSession.team != null)
				{
					// In touch mode the selection bar shows only while touchHighlight is positive.
					// Key mode always shows it.
					if (!GameMain.touchMode || touchHighlight > 0)
					{
						g.setColor(-4873075);
						g.fillRect(panelX + 9, rowY - 2 + selectedIndex * rowHeight, panelWidth - 17, rowHeight - 1);
					}
					if (GameSession.team != null)
					{
						for (int m = 0; m < GameSession.team.members.size(); m++)
						{
							TeamMember member = (TeamMember) GameSession.team.members.get(m);
							// compareTo equal to zero means the names match exactly. The leader's
							// row is drawn highlighted.
							if (member.name.compareTo(GameSession.team.leaderName) == 0)
							{
								PanelPainter.drawHighlightedText(g,
										member.name + " " + ChatConstants.levelPrefix + member.level,
										panelX + 11, rowY, 0, (byte) 7, (byte) 0);
							}
							else
							{
								TextRenderer.titleFont.drawString(g,
										member.name + " " + ChatConstants.levelPrefix + member.level,
										panelX + 11, rowY, 0, true);
							}
							// The player's own row takes hp from the live character and writes it
							// into the member, so that bar is current.
							if (member.name.compareTo(GameWorld.player.name) == 0)
							{
								member.hp = ((PlayerCharacter) GameWorld.player).hp;
								member.maxHp = ((PlayerCharacter) GameWorld.player).maxHp;
							}
							g.setColor(0);
							g.fillRect(panelX + 11, rowY + 14 - 2, 42, 4);
							g.setColor(-8714722);
							g.fillRect(panelX + 12, rowY + 15 - 2, 40, 2);
							g.setColor(-579511);
							// HP bar width is proportional inside 40 px: hp 30 of maxHp 120 gives
							// 10 px.
							g.fillRect(panelX + 12, rowY + 15 - 2, 40 * member.hp / member.maxHp, 2);
							String mapName = "map";
							// Falls back to "map" when no name table is loaded or the index is
							// past its end.
							if (MapData.mapNames != null && member.mapIndex < MapData.mapNames.length)
							{
								mapName = MapData.mapNames[member.mapIndex];
							}
							TextRenderer.bodyFont.drawString(g,
									mapName + " - " + ChatConstants.linePrefix + (member.channel + 1),
									panelX + 11, rowY + 20 - 4, 0, true);
							rowY += rowHeight;
							// Separators go between rows, never after the last one.
							if (m < GameSession.team.members.size() - 1)
							{
								g.setColor(PanelPainter.lineColors[4]);
								g.fillRect(panelX + 12, rowY - 3, panelWidth - 24, 1);
							}
						}
					}
				}
				else
				{
					TextRenderer.listFont.drawString(g, ChatConstants.noTeamText, panelX + panelWidth / 2, rowY, 2, true);
				}
				super.render(g);
				break;
			}

			case 4:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[0]);
				for (int i = 0; i < ChatConstants.volumeLabels.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, ChatConstants.volumeLabels[i], labelX, rowY, 0, true);
					int labelWidth = TextRenderer.listFont.stringWidth(ChatConstants.volumeLabels[0]);
					g.fillRect(labelX + labelWidth, rowY - 3, 35, 18);
					// percentValues needs one entry for each volume label.
					TextRenderer.bodyFont.drawString(g, "  " + percentValues[i] + "%", labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				TextRenderer.bodyFont.drawString(g, ChatConstants.levelLabels[levelIndex], labelX, rowY, 0, true);
				if (!GameMain.touchMode)
				{
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 5:
				MenuPainter.drawMenu(g, panelX, panelY, panelWidth, panelHeight, menuSelection, super.lines);
				break;

			case 6:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, title);
				g.setClip(panelX, panelY + GameMain.titleHeight + 2, panelWidth,
						panelHeight - GameMain.titleHeight - ScreenButton.barHeight - 8);
				g.translate(0, -textScroll.offset);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
							panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
				}
				if (!GameMain.touchMode)
				{
					drawScrollArrows(g);
				}
				break;

			case 7:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[3]);
				for (int i = 0; i < ChatConstants.optionLabels.length; i++)
				{
					TextRenderer.titleFont.drawString(g, ChatConstants.optionLabels[i], labelX, rowY, 0, true);
					int labelWidth = TextRenderer.titleFont.stringWidth(ChatConstants.optionLabels[i]);
					// optionChoices has three entries, so optionLabels may have at most three
					// rows. Each choice must index within its row of optionValues.
					TextRenderer.bodyFont.drawString(g, "< " + ChatConstants.optionValues[i][optionChoices[i]] + " >",
							labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				if (!GameMain.touchMode)
				{
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 8:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.settingsTitle);
				int rowY = panelY + GameMain.titleHeight + rowHeight;
				// Icons sit at the centres of cells iconSpacing wide. The first centre is half a
				// cell in from the panel edge.
				int iconX = panelX + iconSpacing / 2;
				if (!GameMain.touchMode)
				{
					g.setColor(-1054968);
					// A 24 x 24 box is centred on the selected icon's cell.
					g.fillRect(iconX - 12 + selectedIndex * iconSpacing, rowY - 12, 24, 24);
				}
				for (int i = 0; i < iconCount; i++)
				{
					IconSprite icon = (IconSprite) IconCache.icons.get(iconTable[i][2]);
					icon.draw(g, iconX, rowY, 3);
					// Where column 1 of the table row is zero, the lock image is drawn over the
					// icon.
					if (iconTable[i][1] == 0)
					{
						g.drawRegion(PanelPainter.lockImage, 0, 0, 20, 20, 0, iconX, rowY, 3);
					}
					iconX += iconSpacing;
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 9:
				PanelPainter.drawFrame(g, panelX, panelY, panelWidth, panelHeight, 12);
				for (int i = 0; i < super.lines.length; i++)
				{
					if (i == super.lines.length - 1)
						messageFont.drawString(g, super.lines[i] + " " + ((countdown > 0) ? "" + countdown : "") + "'.",
								GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
					else
						messageFont.drawString(g, super.lines[i], GameMain.screenWidth / 2, panelY + 12 + i * 15, 2, true);
				}
				break;

			case 10:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, title);
				if (phase < 2)
				{
					for (int i = 0; i < slotPositions.length; i++)
					{
						g.drawImage(PanelPainter.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
					if (phase == 0)
					{
					}
				}
				else if (phase == 2)
				{
					for (int i = 0; i < super.lines.length; i++)
					{
						TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
								panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
					}
					int last = slotPositions.length - 1;
					g.drawImage(PanelPainter.slotImage, slotPositions[last][0], slotPositions[last][1], 3);
				}
				// Running effects are drawn last so they appear over the slots and text.
				for (int i = 0; i < EffectManager.effects.size(); i++)
				{
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(g);
				}
				break;

			case 11:
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, title);
				if (super.lines != null)
				{
					for (int i = 0; i < super.lines.length; i++)
					{
						TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
								panelY + GameMain.titleHeight + 2 + i * GameMain.lineHeight, 0, true);
					}
				}
				for (int i = 0; i < slotPositions.length; i++)
				{
					// A lastVisibleSlot of -1 draws every slot frame. Otherwise frames are drawn
					// up to and including that index.
					if (lastVisibleSlot == -1 || i <= lastVisibleSlot)
					{
						g.drawImage(PanelPainter.slotImage, slotPositions[i][0], slotPositions[i][1], 3);
					}
				}
				for (int i = 0; i < slots.length; i++)
				{
					// An itemId of zero marks an empty slot. Nothing is drawn for it.
					if (slots[i].itemId != 0)
					{
						slots[i].draw(g, slotPositions[i][0], slotPositions[i][1], 21, 1, 0);
						// Slot mode 0 names only items of type 3. Every other mode names only the
						// item in slot 1.
						if (slotMode == 0)
						{
							if (slots[i].itemType == 3)
							{
								BaseScreen.fontForQuality(slots[i].quality).drawString(g, slots[i].name,
										slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
							}
						}
						else if (i == 1)
						{
							BaseScreen.fontForQuality(slots[i].quality).drawString(g, slots[i].name,
									slotPositions[i][0], slotPositions[i][1] + 14, 2, true);
						}
					}
				}
				for (int i = 0; i < EffectManager.effects.size(); i++)
				{
					Effect effect = (Effect) EffectManager.effects.get(i);
					effect.draw(g);
				}
				break;

			case 12:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, title);
				for (int i = 0; i < super.lines.length; i++)
				{
					TextRenderer.bodyFont.drawString(g, super.lines[i], panelX + 8,
							panelY + GameMain.titleHeight + 4 + i * GameMain.lineHeight, 0, true);
				}
				// The bar is centred horizontally in the panel and sits a fixed distance above the
				// panel bottom.
				int barX = panelX + panelWidth / 2 - progressBarWidth / 2;
				int barHeight = progressBarHeight - 10;
				int barBottom = panelY + panelHeight - barHeight - 25;
				int barTop = barBottom - 5;

				g.setColor(2698542);
				g.fillRect(barX - 4, barTop + 15, progressBarWidth + 2, barHeight);
				g.fillRect(barX - 4 + 1, barTop + 14, progressBarWidth, 1);
				g.fillRect(barX - 4 + 1, barTop + 15 + barHeight, progressBarWidth, 1);
				g.setColor(3027507);
				g.fillRect(barX - 4 + 1, barTop + 15, progressBarWidth, barHeight);

				int fillWidth = 0;
				if (progressTotal > 0 && progressValue > 0)
				{
					// Fill width is progressValue scaled to the bar width. Bar 100, total 300,
					// value 2 gives 200/300 = 0, so it is raised to 1 and any positive progress
					// stays visible. Value 450 gives 150, which is capped at 100 so the fill never
					// passes the frame.
					fillWidth = progressValue * progressBarWidth / progressTotal;
					if (fillWidth <= 0)
					{
						fillWidth = 1;
					}
					else if (fillWidth > progressBarWidth)
					{
						fillWidth = progressBarWidth;
					}
					g.setColor(-6437568);
					g.fillRect(barX - 4 + 1, barTop + 15, fillWidth, barHeight);
				}

				// Integer percent, truncated, with no cap: 2 of 3 shows 66%. A total of zero shows
				// 0% instead of dividing by zero.
				int percent = progressTotal > 0 ? progressValue * 100 / progressTotal : 0;
				TextRenderer.titleFont.drawString(g, percent + "%", panelX + panelWidth / 2, barTop, 2, true);
				break;
			}

			case 13:
			{
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, ChatConstants.switchesTitle);
				int rowY = panelY + rowHeight + 11;
				int labelX = panelX + 30 - (GameMain.touchMode ? 10 : 0);
				g.setColor(BaseScreen.textColors[3]);
				for (int i = 0; i < ChatConstants.switchLabels.length; i++)
				{
					TextRenderer.titleFont.drawString(g, ChatConstants.switchLabels[i], labelX, rowY, 0, true);
					int labelWidth = TextRenderer.titleFont.stringWidth(ChatConstants.switchLabels[i]);
					TextRenderer.bodyFont.drawString(g,
							"< " + ((((byte[]) null)[i] == 0) ? ChatConstants.offText : ChatConstants.onText) + " >",
							labelX + 3 + labelWidth, rowY, 0, true);
					rowY += rowHeight;
				}
				if (!GameMain.touchMode)
				{
					g.drawRegion(PanelPainter.arrowImage, 0, 0, 12, 16, 4,
							labelX - 4 + GameMain.frameCount % 3,
							panelY + rowHeight + 17 + selectedIndex * rowHeight, 10);
				}
				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			case 14:
			{
				// With no companion this returns at once, so the shared button pass after the
				// switch is skipped too.
				if (companion == null)
				{
					return;
				}
				PanelPainter.drawTitledFrame(g, panelX, panelY, panelWidth, panelHeight, title);
				int rowY = panelY + (rowHeight << 1);
				int infoX = panelX + 10;

				g.setClip(panelX, panelY + GameMain.titleHeight + 2, panelWidth,
						panelHeight - GameMain.titleHeight - ScreenButton.barHeight - 8);
				g.translate(0, -textScroll.offset);
				companion.drawPortrait(g, infoX + BaseScreen.portraitSize / 2,
						rowY + BaseScreen.portraitSize / 2 + BaseScreen.portraitSize / 4,
						BaseScreen.portraitSize / 2, 1);

				// Growth is kept in tenths of a percent: 57 prints as "5,7%".
				TextRenderer.bodyFont.drawString(g, ChatConstants.companionLevelLabel + companion.level + " + "
						+ companion.growth / 10 + "," + companion.growth % 10 + "%", infoX + 40, rowY, 0, true);

				int timeY = rowY + GameMain.lineHeight;
				// hoursLeft splits into days and hours: 50 gives "2d 2h".
				int days = companion.hoursLeft / 24;
				int hours = companion.hoursLeft % 24;
				TextRenderer.bodyFont.drawString(g, ChatConstants.timeLeftLabel + days + "d " + hours + "h",
						infoX + 40, timeY, 0, true);

				int attributeY = timeY + GameMain.lineHeight;
				BaseScreen.fontForColor(AttributeInfo.colors[companion.mainAttribute.type]).drawString(g,
						AttributeInfo.names[companion.mainAttribute.type] + ": " + companion.mainAttribute.value
						+ "-" + companion.mainAttribute.maxValue, infoX + 40, attributeY, 0, true);

				int barY = attributeY + rowHeight;
				TextRenderer.bodyFont.drawString(g, ChatConstants.barLabel, infoX + 8, barY, 0, true);
				drawStatBar(g, companion.barValue, infoX + 65, barY + 1, companion.barMax);

				int statY = barY + rowHeight;
				for (int s = 0; s < ChatConstants.statLabels.length; s++)
				{
					TextRenderer.bodyFont.drawString(g, ChatConstants.statLabels[s], infoX + 8, statY, 0, true);
					drawStatBar(g, companion.stats[s], infoX + 65, statY + 1, companion.statMax);
					statY += rowHeight;
				}

				for (int a = 0; a < companion.attributes.length; a++)
				{
					// Only attributes with a type above 6 are listed here. The main attribute has
					// its own line above.
					if (companion.attributes[a].type > 6)
					{
						String text = AttributeInfo.names[companion.attributes[a].type] + ": "
								+ AttributeInfo.format(AttributeInfo.formats[companion.attributes[a].type],
										companion.attributes[a].value);
						BaseScreen.fontForColor(AttributeInfo.colors[companion.attributes[a].type])
								.drawString(g, text, infoX + 8, statY, 0, true);
						statY += rowHeight;
					}
				}

				GameMain.resetGraphics(g);
				drawCommandBar(g);
				break;
			}

			default:
				break;
		}

		// Several modes leave a clip and a scroll translation set. The buttons are drawn after
		// this second reset.
		GameMain.resetGraphics(g);
		if (buttons != null)
		{
			for (int i = 0; i < buttons.size(); i++)
			{
				ScreenButton button = (ScreenButton) buttons.get(i);
				button.draw(g, button.x, button.y);
			}
			return;
		}
	}
}
