package app.chat2;

public final class CellLayoutParser extends AbstractLayoutTask
{
	public int majorVersion = -1;
	public int code = -5;

	private int cursorX = -2;

	public SlotTicker cell;

public final void draw(GameGraphics graphics, CellInfo info, byte target) {
		// -1 accepts every target
		if (this.cursorX == target || this.cursorX == -1) {
			switch (this.majorVersion) {
				case 2 :
					// The inner test needs code 4 or 9, which this test rejects unless a flag is
					// set, so this case draws only when showLowResWarning or ServerList.loaded is
					// true.
					if (GameClient2.showLowResWarning
							|| ServerList.loaded
							|| this.code != 4 && this.code != 9) {
						if (this.code == 4 || this.code == 9) {
							if (info != null
									&& info.kind == 4
									&& info.variant == 0) {
								if (this.cell != null) {
									GameClient2.prepareGraphics(graphics);
									drawText(graphics,
											this.cell.posX,
											this.cell.posY,
											this.cell.slotIndex,
											this.cell.frameSpeed,
											this.cell.threshold,
											this.labels);
								}
							}
						}
					}
					break;
				case 3 :
					// The code 4 and code 8 checks can't both match, so this case draws at most
					// once.
					if (this.code == 4 && info != null
							&& info.kind == 3
							&& info.stage == 6) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					if (this.code == 8 && this.cell != null) {
						GameClient2.prepareGraphics(graphics);
						drawText(graphics,
								this.cell.posX,
								this.cell.posY,
								this.cell.slotIndex,
								this.cell.frameSpeed,
								this.cell.threshold,
								this.labels);
					}
					break;
				case 4 :
					if (this.code == 9) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				case 5 :
				case 6 :
				default :
					break;
				case 7 :
					if (this.code == 6 || this.code == 9) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				case 8 :
					if (this.code == 7) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
					break;
				case 9 :
					if (this.code == 1) {
						if (this.cell != null) {
							GameClient2.prepareGraphics(graphics);
							drawText(graphics,
									this.cell.posX,
									this.cell.posY,
									this.cell.slotIndex,
									this.cell.frameSpeed,
									this.cell.threshold,
									this.labels);
						}
					}
			}
		}
	}

/**
 * The box's bottom edge sits at y. For example, y=100 and height=20 give top=80. Lines must be
 * non-null, and cache needs at least two entries.
 */
public static void drawText(GameGraphics g, int x, int y, int width, int height, int arrowType, String[] lines) {
		int top = y - height;
		int left = x;
		g.setColor(cache[0]);
		// These two rectangles in cache[0] form a cross 3px wider than the box on each side,
		// leaving the corners for the sprites.
		g.fillRect(left - 3, top, width + 6, height);
		g.fillRect(left, top - 3, width, height + 6);
		g.setColor(cache[1]);
		// The cache[1] fill stays 1px inside the border.
		g.fillRect(left - 2, top - 2, width + 4, height + 4);
		// rounded corners
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				0,
				3,
				3,
				0,
				left - 3,
				top - 3,
				0);
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				3,
				3,
				3,
				0,
				left + width,
				top - 3,
				0);
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				9,
				3,
				3,
				0,
				left - 3,
				top + height,
				0);
		g.drawRegion(SpeechBubble.sprites[0],
				0,
				6,
				3,
				3,
				0,
				left + width,
				top + height,
				0);

		int i;
		// Each label line starts 1px below the top, one lineHeight apart.
		for (i = 0; i < lines.length; ++i) {
			TextDrawer.TextRenderer.drawString(g,
					lines[i],
					left + width / 2,
					top + 1 + i * GameClient2.lineHeight,
					2,
					false);
		}

		// pointer icon, bobbing with the frame counter
		switch (arrowType) {
			case 0 :
				// The frameCounter/2%4 term bobs the icon 0 to 3px, stepping every two frames, so
				// frame 13 gives 2.
				g.drawSprite(iconSprite,
						x,
						y + 2 + GameClient2.frameCounter / 2 % 4,
						0);
				break;
			case 1 :
				g.drawSprite(iconSprite,
						x + width,
						y + 2 + GameClient2.frameCounter / 2 % 4,
						24);
				break;
			case 2 :
				// The icon is hidden in phase 8 with mode 2 or 3 unless a flag is set.
				if (GameClient2.showLowResWarning || ServerList.loaded || AppContext.session.phase != 8 || AppContext.session.mode != 3 && AppContext.session.mode != 2) {
					g.drawSprite(iconSprite,
							x + width / 2,
							y + 2 + GameClient2.frameCounter / 2 % 4,
							17);
				}
				break;
			case 3 :
				// Cases 3 to 5 place the icon above the box instead of below y.
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						0);
				break;
			case 4 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x + width,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						24);
				break;
			case 5 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						1,
						x + width / 2,
						y - height - 20 + 2 + GameClient2.frameCounter / 2 % 4,
						17);
				break;
			case 6 :
			default :
				break;
			case 7 :
				// Cases 7 and 8 bob sideways at the box's vertical middle.
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						5,
						x + GameClient2.frameCounter / 2 % 4,
						y - height / 2,
						10);
				break;
			case 8 :
				g.drawSpriteRegion(iconSprite,
						0,
						0,
						12,
						16,
						4,
						x + width + 1 + GameClient2.frameCounter / 2 % 4,
						y - height / 2,
						6);
		}

	}


	private String[] labels;

	private static int[] cache;
}
