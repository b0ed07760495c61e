package app.chat;

/**
 * Draws a menu panel in one of three modes picked by statusState: 1 is a panel with an audio
 * engine icon, 0 is a titled list with an optional tab header, and 2 is an animated bar that grows
 * to animationCounter pixels wide.
 */
public final class MenuLayout extends LayoutBase {

    public boolean active;
    private CommandList menu;
    private int selectedIndex;
    private int scrollOffset;
    private int aLimit;
    private int cLimit;
    private int referenceSize;
    private int cacheHits;
    private int posY;
    private int height;
    /**
     * Scroll offset in pixels, shared by every instance because it is static; paint shifts along x
     * or y by it depending on the mode.
     */
    private static int credit;
    // -1: items side by side; 0/3: left aligned; 1: right aligned; 2: centered; 4: indented
    private int alignment;
    private int layoutMode;
    private String title = "";
    public TextLayout listener;
    public static boolean done;
    private static boolean headerVisible;
    private static boolean enabled;
    private static boolean visible;
    public static byte statusState;
    private CommandList tabs;
    public static AudioEngine chatBuffer;
    private int y2;
    private byte flagsByte;
    private byte operation = 0;
    private int animationCounter;
    private boolean compact = false;
    private int animationState;
    private boolean alignedLeft = false;
    private ListItem footerItem;
    private int bLimit;

    public final void paint(Canvas canvas) {
        // The clip is reset before the visibility check, so even a hidden layout leaves the canvas
        // unclipped.
        GameScreen.resetClip(canvas);
        if (!visible) {
            return;
        }
        if (statusState == 1) {
            Canvas canvas2 = canvas;
            MenuLayout menuLayout = this;
            int n = this.aLimit + 6;
            int n2 = menuLayout.cLimit + 8;
            LayoutBase.drawPanel(canvas2, menuLayout.aLimit, menuLayout.posY, menuLayout.bLimit, menuLayout.cacheHits, 12);
            AudioEngine audioEngine;
            // With no matching engine, paint returns before any menu item is drawn and only the
            // panel shows.
            if ((audioEngine = AudioEngine.find(menuLayout.y2, menuLayout.flagsByte)) == null) {
                return;
            }
            audioEngine.draw(canvas2, menuLayout.aLimit + menuLayout.bLimit - 10, menuLayout.cLimit);
            LayoutBase.drawIcon(canvas2, audioEngine.footerItem, n + 10, n2, 0);
            if (menuLayout.listener != null) {
                menuLayout.listener.drawOver(canvas2, menuLayout.animationState);
            }
            GameScreen.resetClip(canvas2);
            // Items draw at the positions they store themselves, not at positions worked out here.
            for (int n3 = 0; n3 < menuLayout.menu.size(); ++n3) {
                ListItem listItem;
                (listItem = (ListItem) menuLayout.menu.get(n3)).draw(canvas2, listItem.posX, listItem.posY);
            }
            return;
        }
        if (statusState == 0) {
            // The outer panel pads the box by 6 px on each side and reaches height pixels higher
            // to hold the title.
            LayoutBase.drawPanel(canvas, this.aLimit - 6, this.posY - this.height - 6, this.bLimit + 12, this.cacheHits + this.height + 12, 0);
            LayoutBase.drawBox(canvas, this.aLimit, this.posY, this.bLimit, this.cacheHits, (byte) 2);
            TextDrawer.largeFont.drawText(canvas, this.title, this.aLimit + this.bLimit / 2, this.posY - this.height + GameScreen.subState / 4, 2, true);
            if (headerVisible) {
                if (!GameScreen.fastRender) {
                    // Tiles the header in 32 px strips, and the last strip is aligned to the right
                    // edge so nothing spills past it. For bLimit 100, strips go at 0, 32 and 64,
                    // then the last at 68.
                    for (int j = 0; j <= this.bLimit / 32; ++j) {
                        if (j < this.bLimit / 32) {
                            canvas.drawRegion(TabBase.images[1], 0, 0, 32, this.referenceSize - 4, 0, this.aLimit + (j << 5), this.posY - this.height + GameScreen.subState + 2, 0);
                        } else {
                            canvas.drawRegion(TabBase.images[1], 0, 0, 32, this.referenceSize - 4, 0, this.aLimit + this.bLimit - 32, this.posY - this.height + GameScreen.subState + 2, 0);
                        }
                    }
                } else {
                    TabBase.drawSlot(canvas, this.aLimit, this.cLimit - this.height + GameScreen.subState + 2, this.bLimit, this.referenceSize - 4, 1);
                }
                if (this.tabs.size() > 1) {
                    // Tab arrows show only when there is more than one tab, and they shift 0 to 2
                    // px with the frame counter.
                    canvas.drawRegion(TabBase.images[7], 0, 16, 13, 8, 6, this.aLimit + 8 - GameScreen.frameCounter % 3, this.posY - this.height + GameScreen.subState + this.referenceSize / 2, 3);
                    canvas.drawRegion(TabBase.images[7], 0, 24, 13, 8, 6, this.aLimit + this.bLimit - 8 + GameScreen.frameCounter % 3, this.posY - this.height + GameScreen.subState + this.referenceSize / 2, 3);
                }
                LayoutBase.drawIconAligned(canvas, chatBuffer.footerItem, this.aLimit + this.bLimit / 2 + 13, this.posY - this.height + GameScreen.subState + this.referenceSize / 4 + 3, 2, 2);
                // The cursor goes left of the centred text: half its measured width plus 1, and a
                // further 2 px.
                int n9 = TextDrawer.largeFont.measure(chatBuffer.footerItem) / 2 + 1;
                chatBuffer.drawCursor(canvas, this.aLimit + this.bLimit / 2 - n9 - 2, this.posY - this.height + GameScreen.subState + this.referenceSize / 4 + 8);
            }
            // When not enabled, only the panel, title and header are drawn, with no items.
            if (!enabled) {
                return;
            }
            if (this.alignment == -1) {
                canvas.setClip(this.aLimit + 2, this.posY + 2, this.bLimit - 4, this.cacheHits - 4);
                // In horizontal mode each item is a column referenceSize wide, scrolled along x by
                // credit.
                canvas.translate(-credit, 0);
                for (int n10 = 0; n10 < this.menu.size(); ++n10) {
                    if (n10 == this.selectedIndex) {
                        canvas.setColor(LayoutBase.palette[3]);
                        canvas.fillRoundRect(this.aLimit + n10 * this.referenceSize + 3, this.posY + 3, this.referenceSize - 8, this.cacheHits - 6, 6, 6);
                    }
                    String[] array;
                    // An item with no lines is shown as its title on a single line.
                    if ((array = ((ListItem) this.menu.get(n10)).lines) == null) {
                        array = new String[]{((ListItem) this.menu.get(n10)).title};
                    }
                    // Centres the 14 px rows vertically. For cacheHits 40 and two lines, (40 - 28)
                    // / 2 + 1 = 7, so the lines sit at posY + 7 and posY + 21.
                    int n11 = this.posY + (this.cacheHits - array.length * 14) / 2 + 1;
                    for (int k = 0; k < array.length; ++k) {
                        // The selected item uses smallFont and the others use largeFont.
                        if (n10 == this.selectedIndex) {
                            TextDrawer.smallFont.drawText(canvas, array[k], this.aLimit + n10 * this.referenceSize + this.referenceSize / 2 - 1, n11 + k * 14, 2, true);
                        } else {
                            TextDrawer.largeFont.drawText(canvas, array[k], this.aLimit + n10 * this.referenceSize + this.referenceSize / 2 - 1, n11 + k * 14, 2, true);
                        }
                    }
                }
                return;
            }
            canvas.setClip(this.aLimit + 3, this.cLimit + 3, this.bLimit - 6, this.cacheHits - 6);
            canvas.translate(0, -credit);
            canvas.setColor(LayoutBase.palette[4]);
            if (this.alignment == 2 || this.alignment == 4) {
                // Draws one divider under every row except the last.
                for (int n10 = 0; n10 < this.menu.size() - 1; ++n10) {
                    canvas.setColor(LayoutBase.palette[4]);
                    canvas.fillRect(this.aLimit + 8, this.cLimit + 3 + this.referenceSize + n10 * this.referenceSize, this.bLimit - 16, 1);
                }
            }
            int n8;
            // Only a window of layoutMode + 2 rows is drawn, starting one row above the first
            // scrolled row. For referenceSize 20 and credit 50, the start is 1 and the end is 7.
            // With 5 items, the end clamps to 5 and the start to 0.
            if ((n8 = credit / this.referenceSize - 1) < 0) {
                n8 = 0;
            }
            int n12;
            if ((n12 = n8 + this.layoutMode + 2) > this.menu.size()) {
                n12 = this.menu.size();
                if ((n8 = n12 - this.layoutMode - 2) < 0) {
                    n8 = 0;
                }
            }
            // A selectedIndex of -1 means nothing is selected, so no frame is drawn.
            if (this.selectedIndex > -1) {
                LayoutBase.drawFrame(canvas, this.aLimit + 3, this.cLimit + 3 + this.selectedIndex * this.referenceSize, this.bLimit - 6, this.referenceSize + 1);
            }
            for (int n13 = n8; n13 < n12; ++n13) {
                ListItem listItem4 = (ListItem) this.menu.get(n13);
                if (this.alignment == 2) {
                    listItem4.drawAt(canvas, this.aLimit + this.bLimit / 2, this.cLimit + 6 + this.referenceSize / 4 + n13 * this.referenceSize, 2);
                } else if (this.alignment != 0 && this.alignment != 3) {
                    if (this.alignment == 1) {
                        listItem4.drawAt(canvas, this.aLimit + this.bLimit - 6, this.cLimit + 6 + this.referenceSize / 4 + n13 * this.referenceSize, 1);
                    } else if (this.alignment == 4) {
                        listItem4.drawAt(canvas, this.aLimit + 10, this.cLimit + 6 + this.referenceSize / 4 + n13 * this.referenceSize, 0);
                    }
                } else {
                    listItem4.drawAt(canvas, this.aLimit + 6, this.cLimit + 6 + this.referenceSize / 4 + n13 * this.referenceSize, 0);
                }
            }
            GameScreen.resetClip(canvas);
            int hintRow;
            // The hint is drawn after the clip reset because it sits 76 px left of the panel,
            // outside the list clip.
            if (Engine.chatEventHandler.count >= 0 && done && (hintRow = Engine.chatEventHandler.chatStatus()) >= 0) {
                Tooltip.drawMark(canvas, this.aLimit - 6 - 70, this.cLimit + 16 + hintRow * this.referenceSize - GameScreen.fontHeight, 70, GameScreen.fontHeight, -1, Strings.selectedMark);
                // The pointer moves 0 to 3 px and changes step every 2 frames.
                canvas.drawRegion(LayoutBase.pointerImage, 0, 0, 12, 16, 4, this.aLimit + 4 + GameScreen.frameCounter / 2 % 4, this.cLimit + 14 + hintRow * this.referenceSize, 10);
            }
            if (!this.compact) {
                this.compactPanel(canvas);
                return;
            }
            return;
        }
        if (statusState == 2) {
            // alignedLeft grows the bar rightward from aLimit. Otherwise the bar grows outward
            // from the centre of bLimit.
            if (this.alignedLeft) {
                canvas.drawRegion(Gravity.sprites[4], 0, 0, 20, 16, 0, this.aLimit - 20, this.cLimit + this.cacheHits - 16, 0);
                canvas.drawRegion(Gravity.sprites[4], 20, 0, 20, 16, 0, this.aLimit + this.animationCounter, this.cLimit + this.cacheHits - 16, 0);
                if (this.animationCounter != this.cacheHits) {
                    // Tiles are cacheHits apart. The first and last tiles use the 40 px corner
                    // region and the middle ones use the region starting at y 20.
                    for (int i = 0; i < this.animationCounter; i += this.cacheHits) {
                        if (i == 0) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 2, this.aLimit, this.cLimit, 0);
                        } else if (i + this.cacheHits >= this.animationCounter) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 0, this.aLimit + i, this.cLimit, 0);
                        } else {
                            canvas.drawRegion(Gravity.frames, 0, 20, 40, 40, 0, this.aLimit + i, this.cLimit, 0);
                        }
                    }
                } else {
                    // When the width equals one tile, the bar is drawn as two 20 px halves
                    // instead.
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 2, this.aLimit, this.cLimit, 0);
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 0, this.aLimit + 20, this.cLimit, 0);
                }
                // Items are clipped 5 px inside each end of the bar, with the clip extended 20 px
                // above it.
                canvas.setClip(this.aLimit + 5, this.cLimit - 20, this.animationCounter - 10, this.cacheHits + 20);
            } else {
                canvas.drawRegion(Gravity.sprites[4], 0, 0, 20, 16, 0, this.aLimit + this.bLimit / 2 - this.animationCounter / 2 - 20, this.cLimit + this.cacheHits - 16, 0);
                canvas.drawRegion(Gravity.sprites[4], 20, 0, 20, 16, 0, this.aLimit + this.bLimit / 2 + this.animationCounter / 2, this.cLimit + this.cacheHits - 16, 0);
                if (this.animationCounter != this.cacheHits) {
                    for (int n5 = 0; n5 < this.animationCounter; n5 += this.cacheHits) {
                        if (n5 == 0) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 2, this.aLimit + this.bLimit / 2 - this.animationCounter / 2 + n5, this.cLimit, 0);
                        } else if (n5 + this.cacheHits >= this.animationCounter) {
                            canvas.drawRegion(Gravity.frames, 0, 0, 40, 40, 0, this.aLimit + this.bLimit / 2 - this.animationCounter / 2 + n5, this.cLimit, 0);
                        } else {
                            canvas.drawRegion(Gravity.frames, 0, 20, 40, 40, 0, this.aLimit + this.bLimit / 2 - this.animationCounter / 2 + n5, this.cLimit, 0);
                        }
                    }
                } else {
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 2, this.aLimit + this.bLimit / 2 - 20, this.cLimit, 0);
                    canvas.drawRegion(Gravity.frames, 20, 0, 20, 40, 0, this.aLimit + this.bLimit / 2, this.cLimit, 0);
                }
                canvas.setClip(this.aLimit + this.bLimit / 2 - this.animationCounter / 2 + 5, this.cLimit - 20, this.animationCounter - 10, this.cacheHits + 20);
            }
            canvas.translate(-credit, 0);
            for (int n6 = 0; n6 < this.menu.size(); ++n6) {
                ListItem listItem2;
                (listItem2 = (ListItem) this.menu.get(n6)).draw(canvas, listItem2.posX, listItem2.posY);
            }
            // Labels are drawn after the clip reset so they can extend past the bar.
            GameScreen.resetClip(canvas);
            canvas.translate(-credit, 0);
            for (int n7 = 0; n7 < this.menu.size(); ++n7) {
                ListItem listItem3;
                (listItem3 = (ListItem) this.menu.get(n7)).drawLabel(canvas, listItem3.posX, listItem3.posY, 2);
            }
            return;
        }
    }

}
