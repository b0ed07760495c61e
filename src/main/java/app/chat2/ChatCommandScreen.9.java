package app.chat2;

/**
 * Multi-purpose dialog screen. {@link #render} draws the layout selected by the
 * inherited screen type, then the overlay items of {@link #cmdList}.
 */
public final class ChatCommandScreen extends BaseScreen
{
    /**
     * Dialog title
     */
    private String title;

    private String label = "";

    /**
     * Pane header text
     */
    private String paneTitle;

    /**
     * Spinner frame counter
     */
    private int animTick = 0;

    /**
     * Selected row or column
     */
    private int selection;

    /**
     * Whether the spinner is shown below the message
     */
    private boolean showSpinner = false;

    /**
     * Number of icons in the level table
     */
    public static byte iconCount;

    /**
     * Items drawn on top of every layout
     */
    private CommandList cmdList = new CommandList("MsgChat cmdList");

    /**
     * Loading spinner animation
     */
    public static FrameAnimation spinner;

    /**
     * Scroll state of the message list
     */
    private PageState listScroll = new PageState();

    /**
     * Scroll state of the text pages
     */
    private ActionHandler textScroll;

    /**
     * Height of one row
     */
    private int rowHeight = 0;

    /**
     * Keeps the list highlight visible in touch mode while positive
     */
    private static int highlightCounter;

    /**
     * Index of the label shown under the percent rows
     */
    private static int footerIndex;

    /**
     * Percent values of the percent rows
     */
    public static int[] percentValues;

    /**
     * Selected entry of the list layout
     */
    private int listSelection = -1;

    /**
     * Selected option per option row
     */
    private byte[] optionIndices = new byte[3];

    /**
     * Horizontal distance between icons
     */
    private int iconSpacing = 0;

    /**
     * Icon rows: [1] == 0 marks a locked icon, [2] is the icon id
     */
    public static int[][] levelTable;

    /**
     * Font of the centered message lines
     */
    private TextDrawer messageFont = TextDrawer.sharedFont;

    /**
     * Zero shows the names of all units in state 3, otherwise only the second one
     */
    private byte labelMode;

    /**
     * Number of footer lines kept free below the text
     */
    private int footerLines = 1;

    /**
     * Countdown appended to the last message line
     */
    private short countdown = 0;

    /**
     * Step of the marker layout
     */
    private int step = 0;

    /**
     * Marker positions as x, y pairs
     */
    private int[][] cellBounds;

    /**
     * Units drawn at the marker positions
     */
    private Card[] slots;

    private int slot;

    /**
     * Last marker shown, -1 shows all
     */
    private int highlightIndex = 0;

    private int focusIndex = 0;

    /**
     * Total of the progress bar
     */
    public static int progressTotal;

    /**
     * Done part of the progress bar
     */
    public static int progressDone;

    /**
     * Width of the progress bar
     */
    private static int barWidth;

    /**
     * Height of the progress bar frame
     */
    private static int barHeight;

    /**
     * Entry shown in the details layout
     */
    public static AnimSprite currentEntry;


    /**
     * Renders the current screen
     * @param g Graphics supplied
     */
    public final void render(Graphics g)
    {
        GameClient2.drawBuffer(g);

        // Draw based on screen type
        switch (this.screenType)
        {
            // Lines are 15 px apart from baseY + 12. The spinner sits 28 px below the last line's
            // y; with 3 lines the text is at baseY + 12, 27 and 42, and the spinner at baseY + 70.
            // spinner.frameCount must be positive for the modulo.
            case 0:
                // Draw item pane
                AbstractLayoutTask.drawPanel(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, 12);

                // Draw message lines
                for (int i = 0; i < this.textLines.length; i++)
                    this.messageFont.drawText(g, this.textLines[i], GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);

                // Draw spinner
                if (this.showSpinner)
                    spinner.drawFrame(this.animTick % spinner.frameCount, GameClient2.centerX, this.baseY + 25 + this.textLines.length * 15, 0, 3, g);

                break;

            case 1:
                // Draw item pane
                AbstractLayoutTask.drawDialog(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, true, (byte) 0);

                // Draw top text box
                if (!GameClient2.isLowDevice)
                    for (int i = 0; i < 2; i++)
                        g.drawRegion(BoardLayout.frameImages[2], 0, 0, 32, 14, 0, GameClient2.centerX - 32 + (i << 5), this.baseY + 11, 0);
                else
                    BoardLayout.drawTextBox(g, GameClient2.centerX - 32, this.baseY + 11, 64, 14, 2);

                TextDrawer.secondaryFont.drawText(g, CellInfo.labelText, GameClient2.centerX, this.baseY + 12, 2, false);

                // Draw title
                TextDrawer.titleFont.drawText(g, this.title, this.baseX + 10, this.baseY + 27, 0, true);

                // The clip keeps the list between the title and the footer lines. With paneHeight
                // 200, footerHeight 16 and footerLines 1 the visible height is 129 px.
                g.setClip(this.baseX + 3, this.baseY + 39, this.paneWidth - 6, this.paneHeight - 55 - ListItem.footerHeight * this.footerLines);
                // The clip and this translation stay on g for everything drawn after them in this
                // case.
                g.translate(0, -this.listScroll.offset);

                // Draw list
                for (int i = 0; i < this.textLines.length; i++)
                    TextDrawer.textRenderer.drawText(g, this.textLines[i], this.baseX + 11, this.baseY + 27 + (i + 1) * GameClient2.itemHeight, 0, true);

                if (!GameClient2.isQtyMode)
                {
                    resetLayout(g);
                }

                break;

            case 2:
            {
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, CellInfo.headerText);

                int y = this.baseY + GameClient2.headerHeight + 3;
                int column = 0;

                // Cursor bar
                if (GameSession.listPoint != null)
                {
                    // In quantity mode the bar shows only while highlightCounter is positive. It
                    // is drawn before the names so text lands on top.
                    if (!GameClient2.isQtyMode || highlightCounter > 0)
                    {
                        g.setColor(-4873075);
                        // Height rowHeight - 1 leaves a 1 px gap between bars of neighbouring
                        // rows, which advance by rowHeight.
                        g.fillRect(this.baseX + 9, y - 2 + this.selection * this.rowHeight, this.paneWidth - 17, this.rowHeight - 1);
                    }
                }

                // Draw entry list
                if (GameSession.listPoint != null)
                {
                    for (int i = 0; i < GameSession.listPoint.entries.size(); i++)
                    {
                        ChatMessage entry = (ChatMessage) GameSession.listPoint.entries.get(i);

                        // Draw name, highlighted when selected
                        if (entry.name.compareTo(GameSession.listPoint.selectedName) == 0)
                            AbstractLayoutTask.drawHighlightedText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(CellInfo.levelLabel).append(entry.level).toString(), this.baseX + 11, y, 0, (byte) 7, (byte) 0);
                        else
                            TextDrawer.secondaryFont.drawText(g, new StringBuffer(String.valueOf(entry.name)).append(" ").append(CellInfo.levelLabel).append(entry.level).toString(), this.baseX + 11, y, 0, true);

                        // Take the live values for the own entry
                        if (entry.name.compareTo(AppContext.handler.chatCommand) == 0)
                        {
                            entry.barValue = ((Board) AppContext.handler).barValue;
                            entry.barMax = ((Board) AppContext.handler).barMax;
                        }

                        // Draw progress bar
                        g.setColor(0);
                        g.fillRect(this.baseX + 11, y + 14 - 2, 42, 4);
                        g.setColor(-8714722);
                        g.fillRect(this.baseX + 12, y + 15 - 2, 40, 2);
                        g.setColor(-579511);
                        // barMax must be nonzero or the division throws. With barValue 30 and
                        // barMax 120 the fill is 10 of the 40 px. A value above max draws past the
                        // track.
                        g.fillRect(this.baseX + 12, y + 15 - 2, 40 * entry.barValue / entry.barMax, 2);

                        // Draw server name
                        String mapName = "map";

                        // Falls back to "map" when there are no names or the index is past the
                        // end.
                        if (ServerInfo.names != null && entry.serverIndex < ServerInfo.names.length)
                            mapName = ServerInfo.names[entry.serverIndex];

                        // The channel is stored zero-based and shown one-based.
                        TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(mapName)).append(" - ").append(CellInfo.separatorText).append(entry.channel + 1).toString(), this.baseX + 11, y + 20 - 4, 0, true);

                        y += this.rowHeight;

                        // Separator line
                        if (i < GameSession.listPoint.entries.size() - 1)
                        {
                            g.setColor(AbstractLayoutTask.colors[4]);
                            g.fillRect(this.baseX + 12, y - 3, this.paneWidth - 24, 1);
                        }
                    }
                }

                // Draw default message
                else
                {
                    TextDrawer.textRenderer.drawText(g, CellInfo.noneText, this.baseX + this.paneWidth / 2, y, 2, true);
                }

                // Draw option menu item list
                super.render(g);

                break;
            }

            case 4:
            {
                // Draw item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, CellInfo.settingsTitle);

                int y = this.baseY + this.rowHeight + 11;
                // In quantity mode no cursor is drawn, so the rows move 10 px left.
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[0]);

                // Percent rows
                for (int i = 0; i < CellInfo.titles.length; i++)
                {
                    TextDrawer.sharedFont.drawText(g, CellInfo.titles[i], x, y, 0, true);

                    // Every row measures titles[0], so all value boxes start at one shared x,
                    // whatever each row's own title width.
                    int textWidth = TextDrawer.textRenderer.getWidth(CellInfo.titles[0]);
                    g.fillRect(x + textWidth, y - 3, 35, 18);
                    // percentValues needs at least titles.length entries.
                    TextDrawer.sharedFont.drawText(g, "  " + percentValues[i] + "%", x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw bottom text
                TextDrawer.sharedFont.drawText(g, CellInfo.selectedLabels[footerIndex], x, y, 0, true);

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(AbstractLayoutTask.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            case 5:
                TeleportHelper.drawList(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.listSelection, this.textLines);
                break;

            case 6:
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.paneTitle);
                g.setClip(this.baseX, this.baseY + GameClient2.headerHeight + 2, this.paneWidth, this.paneHeight - GameClient2.headerHeight - ListItem.footerHeight - 8);
                // Same scrolling as the list layout: drawing shifts up by the offset inside the
                // clip between header and footer.
                g.translate(0, -this.textScroll.offset);

                // Text lines
                for (int i = 0; i < this.textLines.length; i++)
                    TextDrawer.sharedFont.drawText(g, this.textLines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                if (!GameClient2.isQtyMode)
                {
                    resetLayout(g);
                }
                break;

            case 7:
            {
                // Draw item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, CellInfo.settingsTitle);

                int y = this.baseY + this.rowHeight + 11;
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[3]);

                // Option rows
                for (int i = 0; i < CellInfo.headers.length; i++)
                {
                    TextDrawer.secondaryFont.drawText(g, CellInfo.headers[i], x, y, 0, true);

                    // Selected option
                    int textWidth = TextDrawer.secondaryFont.getWidth(CellInfo.headers[i]);
                    // optionIndices holds 3 entries, so headers may have at most 3 rows. Each
                    // stored index must be valid in optionNames[i].
                    TextDrawer.sharedFont.drawText(g, "< " + CellInfo.optionNames[i][this.optionIndices[i]] + " >", x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(AbstractLayoutTask.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);
                break;
            }

            case 8:
            {
                // Draw item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, CellInfo.settingsTitle);

                int y = this.baseY + GameClient2.headerHeight + this.rowHeight;
                int x = this.baseX + this.iconSpacing / 2;

                // Selection highlight
                if (!GameClient2.isQtyMode)
                {
                    g.setColor(-1054968);
                    // The 24 × 24 box is centred on the selected icon. The first icon sits half a
                    // spacing in, so with iconSpacing 40 the centres are at 20, 60 and 100 from
                    // baseX.
                    g.fillRect(x - 12 + this.selection * this.iconSpacing, y - 12, 24, 24);
                }

                // Icons, with the lock overlay on locked ones
                for (int i = 0; i < iconCount; i++)
                {
                    ((ImageBuffer) Fonts.icons.get(levelTable[i][2])).draw(g, x, y, 3);

                    // The lock overlay is drawn centred over the icon it locks.
                    if (levelTable[i][1] == 0)
                        g.drawRegion(AbstractLayoutTask.blank, 0, 0, 20, 20, 0, x, y, 3);

                    x += this.iconSpacing;
                }

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            case 9:
                AbstractLayoutTask.drawPanel(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, 12);

                // Message lines, the last one with the countdown
                for (int i = 0; i < this.textLines.length; i++)
                    if (i == this.textLines.length - 1)
                        this.messageFont.drawText(g, new StringBuffer(String.valueOf(this.textLines[i])).append(" ").append((this.countdown > 0) ? new StringBuffer(String.valueOf(this.countdown)).toString() : "").append("'.").toString(), GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);
                    else
                        this.messageFont.drawText(g, this.textLines[i], GameClient2.screenWidth / 2, this.baseY + 12 + i * 15, 2, true);

                break;

            case 10:
                // Draw menu box
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.paneTitle);

                // Steps 0 and 1 draw every marker. Step 2 draws the text and only the last marker,
                // and needs cellBounds to be non-empty. Other steps draw just the scene items.
                if (this.step < 2)
                {
                    // Draw markers
                    for (int i = 0; i < this.cellBounds.length; i++)
                        g.drawImage(AbstractLayoutTask.markerImage, this.cellBounds[i][0], this.cellBounds[i][1], 3);

                    if (this.step == 0)
                    {
                    }
                }
                else if (this.step == 2)
                {
                    // Draw text
                    for (int i = 0; i < this.textLines.length; i++)
                        TextDrawer.sharedFont.drawText(g, this.textLines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                    // Draw last marker
                    int last = this.cellBounds.length - 1;

                    g.drawImage(AbstractLayoutTask.markerImage, this.cellBounds[last][0], this.cellBounds[last][1], 3);
                }

                // Scene items
                for (int i = 0; i < SceneObjects.items.size(); i++)
                {
                    MenuItem item = (MenuItem) SceneObjects.items.get(i);
                    item.render(g);
                }

                break;

            case 11:
                // Draw menu box
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.paneTitle);

                // Text lines
                if (this.textLines != null)
                    for (int i = 0; i < this.textLines.length; i++)
                        TextDrawer.sharedFont.drawText(g, this.textLines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 2 + i * GameClient2.itemHeight, 0, true);

                // Markers up to the highlight index
                for (int i = 0; i < this.cellBounds.length; i++)
                {
                    // -1 shows every marker; otherwise only markers 0 to highlightIndex show. With
                    // highlightIndex 2 that is markers 0, 1 and 2.
                    if (highlightIndex != -1 && i > highlightIndex)
                        continue;

                    g.drawImage(AbstractLayoutTask.markerImage, this.cellBounds[i][0], this.cellBounds[i][1], 3);
                }

                // Draw units
                for (int i = 0; i < this.slots.length; i++)
                {
                    // Slots with unit id 0 are empty and skipped. cellBounds needs an entry for
                    // every slot index.
                    if (this.slots[i].unitId == 0)
                        continue;

                    this.slots[i].render(g, this.cellBounds[i][0], this.cellBounds[i][1], 21, 1, 0);

                    if (this.labelMode == 0)
                    {
                        // Name of units in state 3
                        if (this.slots[i].state == 3)
                            BoardLayout.getFont(this.slots[i].colorIndex).drawText(g, this.slots[i].name, this.cellBounds[i][0], this.cellBounds[i][1] + 14, 2, true);
                    }
                    else
                    {
                        // In the other mode only the unit at index 1 is named, whatever its state.
                        if (i == 1)
                            BoardLayout.getFont(this.slots[i].colorIndex).drawText(g, this.slots[i].name, this.cellBounds[i][0], this.cellBounds[i][1] + 14, 2, true);
                    }
                }

                // Scene items
                for (int i = 0; i < SceneObjects.items.size(); i++)
                {
                    MenuItem item = (MenuItem) SceneObjects.items.get(i);
                    item.render(g);
                }

                break;

            case 12:
            {
                // Draw item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.paneTitle);

                for (int i = 0; i < this.textLines.length; i++)
                    TextDrawer.sharedFont.drawText(g, this.textLines[i], this.baseX + 8, this.baseY + GameClient2.headerHeight + 4 + i * GameClient2.itemHeight, 0, true);

                // Progress bar position
                int barX = this.baseX + this.paneWidth / 2 - barWidth / 2;
                int innerHeight = barHeight - 10;
                int barTop;
                // The bar sits 25 px above the pane bottom and the label 5 px above that. With
                // baseY 40, paneHeight 120 and barHeight 20: innerHeight is 10, barTop 125 and
                // labelY 120, and the fill spans y 135 to 144.
                int labelY = (barTop = this.baseY + this.paneHeight - innerHeight - 25) - 5;

                // Draw border
                g.setColor(2698542);
                // The outer rect is barWidth + 2 wide from barX - 4. The inner fill below covers
                // all but one pixel on each side, and the two 1 px lines close the top and bottom.
                g.fillRect(barX - 4, labelY + 15, barWidth + 2, innerHeight);
                g.fillRect(barX - 4 + 1, labelY + 14, barWidth, 1);
                g.fillRect(barX - 4 + 1, labelY + 15 + innerHeight, barWidth, 1);

                g.setColor(3027507);
                g.fillRect(barX - 4 + 1, labelY + 15, barWidth, innerHeight);

                // Draw done part
                int fill = 0;

                if (progressTotal > 0 && progressDone > 0)
                {
                    int fillWidth;

                    // Any started progress gets at least one pixel, and overshoot is clamped to
                    // the bar. With progressDone 3, barWidth 100 and progressTotal 400, 300 / 400
                    // gives 0, which becomes 1.
                    if ((fillWidth = progressDone * barWidth / progressTotal) <= 0)
                        fillWidth = 1;
                    else if (fillWidth > barWidth)
                        fillWidth = barWidth;

                    g.setColor(-6437568);
                    g.fillRect(barX - 4 + 1, labelY + 15, fillWidth, innerHeight);
                }

                // Draw done part as %
                int percent = progressTotal > 0 ? progressDone * 100 / progressTotal : 0;
                TextDrawer.secondaryFont.drawText(g, new StringBuffer(String.valueOf(percent)).append("%").toString(), this.baseX + this.paneWidth / 2, labelY, 2, true);

                break;
            }

            case 13:
            {
                // Item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, CellInfo.hint);
                int y = this.baseY + this.rowHeight + 11;
                int x = this.baseX + 30 - (GameClient2.isQtyMode ? 10 : 0);

                g.setColor(BoardLayout.palette[3]);

                for (int i = 0; i < CellInfo.labels2.length; i++)
                {
                    TextDrawer.secondaryFont.drawText(g, CellInfo.labels2[i], x, y, 0, true);

                    // Setting text
                    int textWidth = TextDrawer.secondaryFont.getWidth(CellInfo.labels2[i]);
                    TextDrawer.sharedFont.drawText(g, new StringBuffer("< ").append(((byte[]) null)[i] == 0 ? CellInfo.plainLabel : CellInfo.altLabel).append(" >").toString(), x + 3 + textWidth, y, 0, true);
                    y += this.rowHeight;
                }

                // Draw cursor
                if (!GameClient2.isQtyMode)
                    g.drawRegion(AbstractLayoutTask.slotImage, 0, 0, 12, 16, 4, x - 4 + GameClient2.tickCount % 3, this.baseY + this.rowHeight + 17 + this.selection * this.rowHeight, 10);

                GameClient2.drawBuffer(g);

                initialize(g);

                break;
            }

            case 14:
            {
                // With no entry the method returns here, so neither the final drawBuffer nor the
                // overlay items of cmdList are drawn.
                if (currentEntry == null)
                    return;

                // Draw item pane
                AbstractLayoutTask.drawMenu(g, this.baseX, this.baseY, this.paneWidth, this.paneHeight, this.paneTitle);

                // Base coordinate
                int y = this.baseY + (this.rowHeight << 1);
                int x = this.baseX + 10;

                g.setClip(this.baseX, this.baseY + GameClient2.headerHeight + 2, this.paneWidth, this.paneHeight - GameClient2.headerHeight - ListItem.footerHeight - 8);
                // Scrolls the details up by the text offset inside the clip set just before.
                g.translate(0, -this.textScroll.offset);

                // The portrait centre is half an icon right of x and three quarters of an icon
                // below y.
                currentEntry.drawPortrait(g, x + BoardLayout.iconSize / 2, y + BoardLayout.iconSize / 2 + BoardLayout.iconSize / 4, BoardLayout.iconSize / 2, 1);

                // Level and bonus in tenths of a percent
                TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(CellInfo.titleText)).append(currentEntry.level).append(" + ").append(currentEntry.bonus / 10).append(",").append(currentEntry.bonus % 10).append("%").toString(), x + 40, y, 0, true);

                // Remaining time in days and hours
                y += GameClient2.itemHeight;
                // Splits hours into days and hours; 50 hours shows as 2d 2h.
                int days = currentEntry.remainingHours / 24;
                int hours = currentEntry.remainingHours % 24;

                TextDrawer.sharedFont.drawText(g, new StringBuffer(String.valueOf(CellInfo.dayText)).append(days).append("d ").append(hours).append("h").toString(), x + 40, y, 0, true);

                // Main stat
                y += GameClient2.itemHeight;
                // The main stat type indexes both the colour and the name table.
                BoardLayout.getColoredFont(StatInfo.colors[currentEntry.mainStat.type]).drawText(g, new StringBuffer(String.valueOf(StatInfo.names[currentEntry.mainStat.type])).append(": ").append(currentEntry.mainStat.value).append("-").append(currentEntry.mainStat.maxValue).toString(), x + 40, y, 0, true);

                y += this.rowHeight;

                // Experience
                TextDrawer.sharedFont.drawText(g, CellInfo.expLabel, x + 8, y, 0, true);
                drawProgressBar(g, currentEntry.exp, x + 65, y + 1, currentEntry.expMax);
                y += this.rowHeight;

                // Stat rows
                for (int i = 0; i < CellInfo.cellLabels.length; i++)
                {
                    TextDrawer.sharedFont.drawText(g, CellInfo.cellLabels[i], x + 8, y, 0, true);
                    drawProgressBar(g, currentEntry.stats[i], x + 65, y + 1, currentEntry.statMax);
                    y += this.rowHeight;
                }

                // Bonuses of types above 6
                for (int i = 0; i < currentEntry.bonuses.length; i++)
                {
                    // Only bonuses of type 7 and up are listed here.
                    if (currentEntry.bonuses[i].type <= 6)
                        continue;

                    String text = new StringBuffer(String.valueOf(StatInfo.names[currentEntry.bonuses[i].type])).append(": ").append(StatInfo.format(StatInfo.formats[currentEntry.bonuses[i].type], currentEntry.bonuses[i].value)).toString();
                    BoardLayout.getColoredFont(StatInfo.colors[currentEntry.bonuses[i].type]).drawText(g, text, x + 8, y, 0, true);
                    y += this.rowHeight;
                }

                GameClient2.drawBuffer(g);

                initialize(g);
                break;
            }

            default:
                break;
        }

        GameClient2.drawBuffer(g);

        // Draw overlay items
        if (this.cmdList != null)
        {
            // Overlay items are drawn after the layout, so they sit on top of every case that
            // reaches this point.
            for (int i = 0; i < this.cmdList.size(); i++)
            {
                ListItem item = (ListItem) this.cmdList.get(i);
                item.render(g, item.offsetX, item.offsetY);
            }
            return;
        }
    }
}
